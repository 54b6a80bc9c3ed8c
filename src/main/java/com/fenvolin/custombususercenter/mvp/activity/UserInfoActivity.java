/*
 * Lets the signed-in user edit their avatar, nickname, signature and sex, starting from the
 * profile kept in CommonSPUtils. Tapping the avatar row requests storage and camera permissions,
 * then asks the presenter to show its popup, which dims this window through showPopup and restores
 * it through dismissPoppup. Camera, gallery and crop results come back through onActivityResult
 * and go to the presenter, which reports the new avatar URL through resultImageUrl. The save
 * button gathers the form into a UserInfoBody and passes it to the presenter, and moditySuccess
 * closes the screen once the update succeeds.
 */
package com.fenvolin.custombususercenter.mvp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenvolin.common.base.CustomBusBaseActivity;
import com.fenvolin.common.entity.LoginResponse;
import com.fenvolin.common.utils.CommonSPUtils;
import com.fenvolin.common.utils.GlideUtils;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.common.utils.permission.Consumer;
import com.fenvolin.common.utils.permission.privacy.PermissionStrategy;
import com.fenvolin.custombususercenter.R;
import com.fenvolin.custombususercenter.mvp.body.UserInfoBody;
import com.fenvolin.custombususercenter.mvp.contract.UserInfoContract;
import com.fenvolin.custombususercenter.mvp.model.UserInfoModel;
import com.fenvolin.custombususercenter.mvp.presenter.UserInfoPresenter;

import java.util.List;

/**
 * 修改个人信息activtity
 */

public class UserInfoActivity extends CustomBusBaseActivity<UserInfoPresenter> implements UserInfoContract.View {

    private ImageView mIvUserLogo;
    private RadioButton mRaMale;
    private RadioButton mRaFemale;
    private RadioButton mRaSecrecy;
    private RadioGroup mRgSex;
    private EditText mEtUserNickname;
    private Button mBtnPreservation;
    /**
     * Profile read from CommonSPUtils, used to fill the form and as the fallback avatar URL when
     * saving.
     */
    private LoginResponse userInfo;
    /**
     * Sex code sent on save: "1" male, "2" female, "3" for the secrecy option or any other stored
     * value.
     */
    private String sex;
    private LinearLayout userLogoLinear;
    /**
     * Request codes that onActivityResult uses to tell which step of the avatar flow has returned.
     */
    private static final int CROP_PHOTO = 0;
    private static final int REQUEST_CODE_PICK_IMAGE = 1;
    private static final int CROP_SMALL_PICTURE = 2;
    /**
     * Avatar URL to save; it starts as the stored one and is replaced whenever resultImageUrl
     * delivers a new image.
     */
    private String imageUrl = "";
    private static final int ALL_PERMISSION_REQUESTCODE = 101;
    private LinearLayout rootView;
    private TextView mSignatureTv;

    @Override
    protected void initData(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    /**
     * 初始化View
     */
    @Override
    protected void initView() {
        userInfo = CommonSPUtils.getUserInfo(this);
        userLogoLinear = findViewById(R.id.linear_userlogo_get);
        rootView = findViewById(R.id.linear_root_userinfo);
        userLogoLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermissions();
            }
        });
        userInfo = CommonSPUtils.getUserInfo(this);
        mIvUserLogo = findViewById(R.id.iv_user_logo);
        mRaMale = findViewById(R.id.ra_male);
        mRaFemale = findViewById(R.id.ra_female);
        mRaSecrecy = findViewById(R.id.ra_secrecy);
        mRgSex = findViewById(R.id.rg_sex);
        mEtUserNickname = findViewById(R.id.et_user_nickname);
        mSignatureTv = findViewById(R.id.tv_signature_text);
        mBtnPreservation = findViewById(R.id.btn_preservation);
        // Keeps sex in step with the checked radio button, so the value saved is always the one
        // currently selected.
        mRgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.ra_male) {
                    sex = "1";
                } else if (checkedId == R.id.ra_female) {
                    sex = "2";
                } else {
                    sex = "3";
                }
            }
        });
        imageUrl = userInfo.getAvatarUrl();
        mBtnPreservation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getUserInfo();
            }
        });

        GlideUtils.loadCircleImage(this, mIvUserLogo, userInfo.getAvatarUrl());
        mEtUserNickname.setText(userInfo.getNickname());
        mSignatureTv.setText(userInfo.getPersonSignature());
        sex = userInfo.getSex();
        // The listener is already attached here, so checking a button can run it and normalise sex
        // to 1, 2 or 3; a stored "5", for example, checks the secrecy button and can become "3".
        if (sex.equals("1")) {
            mRaMale.setChecked(true);
        } else if (sex.equals("2")) {
            mRaFemale.setChecked(true);
        } else {
            mRaSecrecy.setChecked(true);
        }
    }

    /**
     * 更换头像所需的存储和相机权限
     */
    public void requestPermissions() {
        // Runtime permissions only exist from Android 6.0 (API 23), so older devices open the
        // popup straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionStrategy.with(this)
                    .requestulti(getString(R.string.privacy_storage_camera_photo), new Consumer() {
                        @SuppressWarnings("unchecked")
                        @Override
                        public void accept(List<String> permissions, boolean success) {
                            super.accept(permissions, success);
                            if (success) {
                                // The popup opens only when the permission request succeeds; if it
                                // is refused, nothing else happens.
                                mPresenter.showGenderPopup(rootView);
                            }
                        }
                    }, 1, 2);
        } else {
            mPresenter.showGenderPopup(rootView);
        }
    }

    /**
     * Despite its name, this validates the form and submits it: a nickname made only of spaces is
     * rejected with a toast, otherwise the body goes to the presenter.
     */
    private void getUserInfo() {
        if (mEtUserNickname.getText().toString().trim().isEmpty()) {
            ToastUtils.show(getString(R.string.please_input_nikename));
        } else {
            UserInfoBody userInfo = new UserInfoBody();
            userInfo.setCommonParams(this);
            // An empty imageUrl falls back to the stored avatar, so saving without picking a new
            // image keeps the old one.
            userInfo.setAvatarUrl(imageUrl.isEmpty() ? this.userInfo.getAvatarUrl() : imageUrl);
            userInfo.setNickname(mEtUserNickname.getText().toString());
            userInfo.setPersonSignature(mSignatureTv.getText().toString());
            userInfo.setSex(sex);
            mPresenter.updateUserInfo(userInfo);
        }
    }

    @Override
    protected UserInfoPresenter initPresenter() {
        return new UserInfoPresenter(getApplication(), this, new UserInfoModel(getApplication()));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 0 and 1 act only on RESULT_OK; code 0 zooms the presenter's own picture,
        // while code 1 zooms the URI the picker returned.
        switch (requestCode) {
            case CROP_PHOTO:
                if (resultCode == RESULT_OK) {
                    mPresenter.startPhotoZoom();
                }
                break;
            case REQUEST_CODE_PICK_IMAGE:
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    mPresenter.startPhotoZoom(uri);

                }
                break;
            case CROP_SMALL_PICTURE:
                // The crop result is checked for a non-null Intent rather than for the result
                // code.
                if (data != null) {
                    mPresenter.setPicToView();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Dims the whole activity window to 30% opacity while the popup is showing.
     */
    private void lightoff() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * Restores full opacity; the dim flag is left set, so only the alpha changes.
     */
    private void lighton() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1.0f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);

    }

    @Override
    public void killSelf() {

    }

    @Override
    protected CharSequence getMidTitleText() {
        return getString(R.string.user_details);
    }

    @Override
    public void showPopup() {
        lightoff();
    }

    @Override
    public void dismissPoppup() {
        lighton();
    }

    @Override
    public void setImage(Bitmap bitmap) {
        mIvUserLogo.setImageBitmap(bitmap);
    }

    /**
     * Stores the URL for the next save and shows it as a circular avatar at once.
     */
    @Override
    public void resultImageUrl(String data) {
        imageUrl = data;
        GlideUtils.loadCircleImage(this, mIvUserLogo, data);
    }

    /**
     * Closes the screen only after the presenter reports that the update succeeded.
     */
    @Override
    public void moditySuccess() {
        ToastUtils.show(getString(R.string.user_info_modity_success));
        finish();
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
