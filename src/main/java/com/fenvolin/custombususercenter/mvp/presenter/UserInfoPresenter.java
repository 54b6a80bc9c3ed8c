/*
 * Edits the signed-in user's profile and avatar. updateUserInfo sends changed fields through the
 * model and, on success, merges them into the locally stored user record. The avatar path runs
 * from a bottom popup to camera capture (startTake) or gallery pick (choosePhoto), then the crop
 * activity (startPhotoZoom), then upload (setPicToView, updateUserHead). Each step is started for
 * result on the view's Activity with request codes 0, 1 and 2. The steps share fields: startTake
 * sets photoURI and the no-argument startPhotoZoom reads it, while either crop method sets
 * cropImageFile and cropImageUri and upload reads them, so a crop must run before setPicToView.
 */
package com.fenvolin.custombususercenter.mvp.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenvolin.common.base.BasePresenter;
import com.fenvolin.common.entity.LoginResponse;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.common.utils.CommonSPUtils;
import com.fenvolin.common.utils.FileUtil;
import com.fenvolin.custombususercenter.R;
import com.fenvolin.custombususercenter.custom.CustomPopupWindows;
import com.fenvolin.custombususercenter.custom.PictureUtils;
import com.fenvolin.custombususercenter.mvp.body.UserHeadBean;
import com.fenvolin.custombususercenter.mvp.body.UserInfoBody;
import com.fenvolin.custombususercenter.mvp.contract.UserInfoContract;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserInfoPresenter extends BasePresenter<UserInfoContract.View,UserInfoContract.Model> {

    /**
     * Popup built by showGenderPopup; kept so the option handlers, startTake and choosePhoto can
     * close it, and null until that method first runs.
     */
    private CustomPopupWindows customPopupWindows;

    /**
     * 拍照标志
     */
    private static final int CROP_PHOTO = 0;

    /**
     * 从图库选择的标志
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 1;

    /**
     * 剪切图片的标志
     */
    private static final int CROP_SMALL_PICTURE = 2;

    /**
     * Absolute path of the file created for the camera to write into, set in startTake.
     */
    private String mPublicPhotoPath;

    /**
     * Where the camera writes its photo and the source the no-argument startPhotoZoom crops; a
     * FileProvider content URI from API 24, a file URI below.
     */
    private Uri photoURI;

    /**
     * Crop output file crop.jpg, recreated empty by each startPhotoZoom call; cropImageUri is the
     * URI the crop app writes into and the upload callback reads back to build the preview bitmap.
     */
    private File cropImageFile;
    private Uri cropImageUri;

    public UserInfoPresenter(Application application,UserInfoContract.View rootView,UserInfoContract.Model mModel){
        super(application,rootView,mModel);
    }


    /**
     * Shows loading, then sends the body. The success list itself is ignored, and only avatar URL,
     * nickname, signature and sex are copied into the stored record, so every other stored field
     * keeps its value.
     */
    public void updateUserInfo(final UserInfoBody userInfoBody) {
        mRootView.showLoading();
        mModel.modifyUserInfo(userInfoBody, new CustomBusResponseListener() {
            @Override
            public void onSuccess(List list) {
                // Reads the stored record first so fields absent from the body survive when it is
                // written back below.
                LoginResponse loginResponse = CommonSPUtils.getUserInfo(mRootView.getActivity());
                loginResponse.setAvatarUrl(userInfoBody.getAvatarUrl());
                loginResponse.setNickname(userInfoBody.getNickname());
                loginResponse.setPersonSignature(userInfoBody.getPersonSignature());
                loginResponse.setSex(userInfoBody.getSex());
                loginResponse.setCustId(loginResponse.getCustId());
                loginResponse.setToken(loginResponse.getToken());
                // The view hears moditySuccess only after the merged record is saved.
                CommonSPUtils.setUserInfo(mRootView.getActivity(), loginResponse);
                mRootView.hideLoading();
                mRootView.moditySuccess();
            }

            @Override
            public void onError(Throwable throwable, String s) {
                mRootView.hideLoading();
                // On failure the stored record is untouched and the server message is shown as is.
                mRootView.showMessage(s);
            }

            @Override
            public boolean responseFinishAsRootViewExist() {
                return asRootViewExist();
            }
        });
    }

    /**
     * 弹出选择框
     */
    public void showGenderPopup(View view) {
        // Each call inflates a new popup and replaces the field; the first option starts the
        // camera, the second opens the gallery, the third closes the popup.
        mRootView.showPopup();
        final View contentView = LayoutInflater.from(mRootView.getActivity()).inflate(R.layout.option_popupwindow, null);
        customPopupWindows = new CustomPopupWindows(mRootView.getActivity(), contentView,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        final TextView item1 = (TextView) contentView.findViewById(R.id.option_item1);
        final TextView item2 = (TextView) contentView.findViewById(R.id.option_item2);
        final TextView item3 = (TextView) contentView.findViewById(R.id.option_item3);
        item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startTake();
            }
        });
        item2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choosePhoto();
            }
        });
        item3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customPopupWindows.dismiss();
                mRootView.dismissPoppup();
            }
        });
        // Focusable plus outside-touchable with a background drawable lets a touch outside or the
        // back key close the popup; ColorDrawable(0) makes that background fully transparent.
        customPopupWindows.setOutsideTouchable(true);
        customPopupWindows.setBackgroundDrawable(new ColorDrawable(0));
        customPopupWindows.setFocusable(true);
        customPopupWindows.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        customPopupWindows.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // dismiss() calls from the options also reach this listener, so one close from the third
        // option makes the view receive dismissPoppup twice.
        customPopupWindows.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mRootView.dismissPoppup();
            }
        });
    }

    /**
     * Runs only when some activity can handle ACTION_IMAGE_CAPTURE; otherwise nothing happens and
     * the popup stays open.
     */
    public void startTake() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(mRootView.getActivity().getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = PictureUtils.createPublicImageFile();
                mPublicPhotoPath = photoFile.getAbsolutePath();
            } catch (IOException ex) {
                // If the file can't be created, photoFile stays null, no camera starts and
                // mPublicPhotoPath keeps its old value.
                ex.printStackTrace();
            }
            if (photoFile != null) {
                takePictureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoURI = FileProvider.getUriForFile(mRootView.getActivity(),
                            "com.fenvolin.custombusorigin.fileprovider",
                            photoFile);
                } else {
                    photoURI = Uri.fromFile(photoFile);
                }
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // The photo arrives at the view's Activity under CROP_PHOTO (0); the image is in
                // the file at photoURI, not in the result intent.
                mRootView.getActivity().startActivityForResult(takePictureIntent, CROP_PHOTO);
                // The popup closes only once the camera has been launched.
                if (customPopupWindows != null && customPopupWindows.isShowing()) {
                    customPopupWindows.dismiss();
                    mRootView.dismissPoppup();
                }
            }
        }
    }

    public void choosePhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // The picked image's URI comes back to the Activity under REQUEST_CODE_PICK_IMAGE (1),
        // ready for startPhotoZoom(Uri).
        mRootView.getActivity().startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
        if (customPopupWindows != null && customPopupWindows.isShowing()) {
            customPopupWindows.dismiss();
            mRootView.dismissPoppup();
        }
    }

    /**
     * Crops an image given by URI, such as a gallery pick, into crop.jpg in the external image
     * directory made by FileUtil.
     */
    public void startPhotoZoom(Uri uri) {
        Activity activity = mRootView.getActivity();
        File cropImageDirFile = FileUtil.createExternalDir("xiaoma/image");
        cropImageFile = new File(cropImageDirFile, "crop.jpg");
        try {
            // Deleting and recreating leaves an empty file, so reading it back can't return a
            // previous crop; an IOException is only printed and the URI is still built.
            if (cropImageFile.exists()) {
                cropImageFile.delete();
            }
            cropImageFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        cropImageUri = FileUtil.getUriByFile(cropImageFile);

        // This crop action is not a guaranteed platform intent; if no activity answers, the grant
        // loop does nothing and startActivityForResult throws ActivityNotFoundException.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        // Devices whose model name contains the checked string get a different aspect pair; all
        // others get 1:1, and every crop asks for 300 by 300 pixels.
        if (Build.MODEL.contains("HUAWEI")) {
            intent.putExtra("aspectX", 9999 * 2);
            intent.putExtra("aspectY", 9999 * 2 + 1);
        } else {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // With return-data false the result is read from the file at cropImageUri rather than from
        // a bitmap in the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        // The intent flags cover only its data URI, not the EXTRA_OUTPUT one, so each activity
        // that matches the crop intent is granted read and write on cropImageUri explicitly.
        List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            activity.grantUriPermission(packageName, cropImageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // The result comes back under CROP_SMALL_PICTURE (2).
        activity.startActivityForResult(intent, CROP_SMALL_PICTURE);
    }

    /**
     * 裁剪图片方法实现
     */
    public void startPhotoZoom() {
        // Same steps as startPhotoZoom(Uri) but crops photoURI, so startTake must have run first
        // in this presenter. It sends "crop" as a boolean, asks for return-data, and sets no
        // scale, format or face-detection extras.
        Activity activity = mRootView.getActivity();
        File cropImageDirFile = FileUtil.createExternalDir("xiaoma/image");
        cropImageFile = new File(cropImageDirFile, "crop.jpg");
        try {
            if (cropImageFile.exists()) {
                cropImageFile.delete();
            }
            cropImageFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        cropImageUri = FileUtil.getUriByFile(cropImageFile);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(photoURI, "image/*");
        intent.putExtra("crop", true);
        if (Build.MODEL.contains("HUAWEI")) {
            intent.putExtra("aspectX", 9999 * 2);
            intent.putExtra("aspectY", 9999 * 2 + 1);
        } else {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
        intent.putExtra("return-data", true);
        List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            activity.grantUriPermission(packageName, cropImageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        activity.startActivityForResult(intent, CROP_SMALL_PICTURE);
    }

    /**
     * 上传裁剪后的头像
     */
    public void setPicToView() {
        // Without a prior crop in this presenter nothing is uploaded and no message is shown.
        if (cropImageFile == null) {
            return;
        }
        updateUserHead(cropImageFile);
    }

    public void updateUserHead(File file) {
        // Sends the file's path; a non-2xx response only hides loading, with no message.
        mRootView.showLoading();
        mModel.updaUserImage(file.getPath(), new Callback<UserHeadBean>() {
            @Override
            public void onResponse(Call<UserHeadBean> call, Response<UserHeadBean> response) {
                mRootView.hideLoading();
                if (response != null && response.isSuccessful()) {
                    String url = response.body().getData().getImageReqUrl();
                    // The server's image URL goes to the view before the local preview is decoded.
                    mRootView.resultImageUrl(url);
                    Bitmap cropBitmap = null;
                    InputStream cropStream = null;
                    try {
                        // The preview is decoded from cropImageUri, not from the file argument; if
                        // opening fails, cropBitmap stays null and setImage receives null.
                        cropStream = mRootView.getActivity().getContentResolver().openInputStream(cropImageUri);
                        cropBitmap = BitmapFactory.decodeStream(cropStream);
                    } catch (FileNotFoundException e) {
                    } finally {
                        if (cropStream != null) {
                            try {
                                cropStream.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                    mRootView.setImage(cropBitmap);
                }
            }

            @Override
            public void onFailure(Call<UserHeadBean> call, Throwable throwable) {
                mRootView.hideLoading();
                // Network or conversion failures show the throwable's message.
                mRootView.showMessage(throwable.getMessage());
            }
        });
    }
}
