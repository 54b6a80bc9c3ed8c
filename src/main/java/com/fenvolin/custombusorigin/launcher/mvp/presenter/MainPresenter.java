/*
 * Drives the main screen in two flows. One checks for a newer app version and shows an update
 * dialog. The other locates the device and then requests home data for those coordinates. Both run
 * through the model's asynchronous requests and react inside CustomBusResponseListener callbacks.
 * They use the view's Activity to build dialogs and the Application for strings and common
 * parameters. The first home data entry supplies the index alert that dealWithActivityDialog
 * examines, and showActivityDialog builds a sized image dialog with close handling.
 */
package com.fenvolin.custombusorigin.launcher.mvp.presenter;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.fenvolin.common.AppManager;
import com.fenvolin.common.base.BasePresenter;
import com.fenvolin.common.entity.CheckNewVersionResponse;
import com.fenvolin.common.entity.LocationInfo;
import com.fenvolin.common.manager.LocationManager;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.common.utils.ActivityUtils;
import com.fenvolin.common.utils.DeviceUtils;
import com.fenvolin.common.utils.DialogUtils;
import com.fenvolin.common.utils.GlideUtils;
import com.fenvolin.common.utils.permission.Consumer;
import com.fenvolin.common.utils.permission.privacy.PermissionStrategy;
import com.fenvolin.custombusbusiness.api.entity.HomeDataResponse;
import com.fenvolin.custombusorigin.R;
import com.fenvolin.custombusorigin.launcher.mvp.contract.MainActivityContract;

import java.util.List;

public class MainPresenter extends BasePresenter<MainActivityContract.View, MainActivityContract.Model> {

    private int responseCode = 200;

    public MainPresenter(Application application, MainActivityContract.View rootView, MainActivityContract.Model model) {
        super(application, rootView, model);
    }

    public void checkNewVersion() {
        mModel.checkNewVersion(new CustomBusResponseListener<CheckNewVersionResponse>() {
            @Override
            public void onSuccess(List<CheckNewVersionResponse> data) {
                // Only the first entry of a non-empty list is used; an empty or null list leaves
                // the screen unchanged.
                if (data != null && !data.isEmpty()) {
                    CheckNewVersionResponse checkNewVersionResponse = data.get(0);
                    //服务端版本号大于21时提示更新
                    if (Integer.parseInt(checkNewVersionResponse.getVersionId()) > 21) {
                        // For a forced update the negative button reads as exit, otherwise as
                        // cancel, and its handler below makes the same distinction.
                        String negativeText = checkNewVersionResponse.asForceUpdate() ? mApplication.getString(R.string.exit) :
                                mApplication.getString(R.string.user_center_cancel_update);
                        new AlertDialog.Builder(mRootView.getActivity()).setPositiveButton(R.string.go_to_look, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Tapping the positive button first goes through a permission
                                // request. The update screen then opens from its callback with the
                                // first response, whatever allGranted reports.
                                PermissionStrategy.with(mRootView.getActivity()).request(
                                        mRootView.getActivity().getString(R.string.privacy_storage_app_update),
                                        2,
                                        new Consumer() {
                                            @Override
                                            public void accept(List<String> list, boolean allGranted) {
                                                super.accept(list, allGranted);
                                                ActivityUtils.startVersionUpdateActivity(mRootView.getActivity(), data.get(0));
                                            }
                                        });
                            }
                        }).setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (checkNewVersionResponse.asForceUpdate()) {
                                    // A forced update leaves no way to keep using the app:
                                    // declining exits through AppManager before the dialog is
                                    // dismissed.
                                    AppManager.getAppManager().appExit(mApplication);
                                    dialog.dismiss();
                                } else {
                                    dialog.dismiss();
                                }
                            }
                        }).setTitle(R.string.tips).setMessage(R.string.check_new_version).setCancelable(false).create().show();
                    }
                }
            }

            @Override
            public boolean responseFinishAsRootViewExist() {
                // Loading is hidden only while the view still exists, and the same check's result
                // is returned to the listener.
                if (asRootViewExist()) {
                    mRootView.hideLoading();
                }
                return asRootViewExist();
            }

            @Override
            public void onError(Throwable throwable, String message) {
            }

        });
    }

    public void requestHomeData(final boolean isShowDialog) {
        // The home data request waits for the location result and sends the latitude and longitude
        // it carries.
        LocationManager.getInstance().startLocation(mApplication, true, new LocationManager.LocationListner() {
            @Override
            public void onLocationComplete(LocationInfo data) {
                mModel.getHomeData(data.getLatitude(), data.getLongitude(), new CustomBusResponseListener<HomeDataResponse>() {

                    @Override
                    public void onSuccess(List<HomeDataResponse> list) {
                        if (list != null && !list.isEmpty()) {
                            HomeDataResponse homeDataResponse = list.get(0);
                            // The first entry's index alert is handed on with false as the flag.
                            dealWithActivityDialog(homeDataResponse.getIndexAlert(), false);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, String message) {
                        // Errors are shown as a message on the view, unlike the version check,
                        // which ignores them.
                        mRootView.showMessage(message);
                    }

                    @Override
                    public boolean responseFinishAsRootViewExist() {
                        return asRootViewExist();
                    }

                });
            }
        });
    }

    /**
     * 处理活动弹框
     */
    private void dealWithActivityDialog(HomeDataResponse.IndexAlertBean indexAlert, boolean isShowDialog) {
        if (indexAlert != null && !indexAlert.getActivityImgUrl().endsWith(".png")) {

        }
    }

    private void showActivityDialog(View.OnClickListener listener, HomeDataResponse.IndexAlertBean indexAlert) {
        // The layout is inflated with the Application context and then hosted in a dialog created
        // for the view's Activity.
        View contentView = View.inflate(mApplication, R.layout.dialog_home_activity, null);
        final Dialog dialog = DialogUtils.createCustomDialog(mRootView.getActivity(), contentView);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // The dialog window is sized as 200 by 372 density-independent pixels, converted to pixels
        // for the current device before show().
        layoutParams.width = (int) DeviceUtils.dpToPixel(mApplication, 200);
        layoutParams.height = (int) DeviceUtils.dpToPixel(mApplication, 372);
        ImageView ivActivity = (ImageView) contentView.findViewById(R.id.iv_activity);
        GlideUtils.loadImage(mRootView.getActivity(), ivActivity, indexAlert.getActivityImgUrl());
        ivActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An image tap runs the caller's listener when one is given and then always
                // dismisses, while the close icon below only dismisses.
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
