/*
 * Presenter for the custom bus home screen. It gets a device location, requests home data for it
 * from the model, and pushes the result into the two injected adapters and the view. It also keeps
 * the chosen start and end positions, which the view displays and the stop search sends to the
 * model. The alert from the last home-data response is stored, so getActivityAlertData can act on
 * it later, while dealWithActivityDialog may show an image dialog whose tap runs the same jump
 * logic. Each model call takes a CustomBusResponseListener whose responseFinishAsRootViewExist
 * hides progress UI and returns a check on whether the view or its activity is still alive.
 */
package com.fenvolin.custombusbusiness.mvp.presenter;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.fenvolin.common.CommonConstant;
import com.fenvolin.common.base.BasePresenter;
import com.fenvolin.common.base.XiaomaWebActivity;
import com.fenvolin.common.entity.LocationInfo;
import com.fenvolin.common.entity.SearchBusLineResponse;
import com.fenvolin.common.manager.LocationManager;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.common.utils.ActivityUtils;
import com.fenvolin.common.utils.CommonSPUtils;
import com.fenvolin.common.utils.DeviceUtils;
import com.fenvolin.common.utils.DialogUtils;
import com.fenvolin.common.utils.GlideUtils;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.api.entity.HomeDataResponse;
import com.fenvolin.custombusbusiness.mvp.activity.BusLineSearchResultActivity;
import com.fenvolin.custombusbusiness.mvp.adapter.FrequentLineAdapter;
import com.fenvolin.custombusbusiness.mvp.adapter.RecommendAddressAdapter;
import com.fenvolin.custombusbusiness.mvp.contract.CustomBusFragmentContract;
import com.fenvolin.custombusbusiness.mvp.entity.SelectPositionBean;

import java.util.List;

/**
 * The view, model and application come from BasePresenter as mRootView, mModel and mApplication.
 * The two adapters are set in the constructor and released in onDestroy, so they are only held
 * between those two calls.
 */
public class CustomBusFragmentPresenter extends BasePresenter<CustomBusFragmentContract.View, CustomBusFragmentContract.Model> {

    private RecommendAddressAdapter mRecommendAdapter;
    private FrequentLineAdapter mFrequentLineAdapter;
    /**
     * Departure point, null until set by getCurrentLocation or setStartPosition, or again after
     * clearStartPosition. switchPosition swaps it with mEndPosition, and searchBusLineByStopLine
     * sends it to the model as is.
     */
    private SelectPositionBean mStartPosition;
    private SelectPositionBean mEndPosition;
    /**
     * Holds whatever alert the last successful home-data response carried, which may be null.
     * getActivityAlertData reads it later, so it reflects the most recent load rather than the
     * moment the dialog was shown.
     */
    private HomeDataResponse.IndexAlertBean indexAlert;

    /**
     * Passes application, view and model to the base presenter and keeps the adapters, which
     * requestHomeData fills and reads.
     */
    public CustomBusFragmentPresenter(Application application, CustomBusFragmentContract.View rootView, CustomBusFragmentContract.Model model, RecommendAddressAdapter recommendAddressAdapter, FrequentLineAdapter frequentLineAdapter) {
        super(application, rootView, model);
        mRecommendAdapter = recommendAddressAdapter;
        mFrequentLineAdapter = frequentLineAdapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the adapter references after the base cleanup, so the presenter no longer holds
        // them once the screen is destroyed.
        mRecommendAdapter = null;
        mFrequentLineAdapter = null;
    }

    /**
     * Public entry point. It passes false for needJumpToActivityH5, and it is the only caller of
     * the three-argument overload, so the branch in dealWithActivityDialog that opens the web page
     * without a dialog is never reached from here.
     */
    public void getHomeData(boolean isRefreshing, boolean needHandleActivity) {
        getHomeData(isRefreshing, needHandleActivity, false);
    }

    /**
     * Turns the current location into a SelectPositionBean and makes it the departure point, which
     * also refreshes the start label in the view through setStartPosition.
     */
    public void getCurrentLocation() {
        LocationManager.getInstance().startLocation(mApplication, true, new LocationManager.LocationListner() {
            @Override
            public void onLocationComplete(LocationInfo locationInfo) {
                SelectPositionBean positionBean = new SelectPositionBean();
                positionBean.setAdCode(locationInfo.getAdCode());
                positionBean.setAddress(locationInfo.getAddress());
                positionBean.setDistrict(locationInfo.getDistrict());
                // LocationInfo holds coordinates as doubles but the bean stores strings, so
                // String.valueOf converts them; for example 31.23 becomes "31.23".
                positionBean.setLatitude(String.valueOf(locationInfo.getLatitude()));
                positionBean.setLongitude(String.valueOf(locationInfo.getLongitude()));
                positionBean.setSiteName(locationInfo.getPositionName());
                //设置定位的当前地点为出发地
                setStartPosition(positionBean);
            }
        });
    }

    private void getHomeData(boolean isRefreshing, boolean needHandleActivity, boolean needJumpToActivityH5) {
        // A first load shows the full loading view. A refresh skips it because the refresh layout
        // already shows progress, and responseFinishAsRootViewExist later hides whichever of the
        // two was used.
        if (!isRefreshing) {
            mRootView.showLoading();
        }
        // Home data is requested only after location completes, because the request needs latitude
        // and longitude. The three flags are carried through the listener unchanged.
        LocationManager.getInstance().startLocation(mApplication, true, new LocationManager.LocationListner() {
            @Override
            public void onLocationComplete(LocationInfo locationInfo) {
                requestHomeData(locationInfo.getLatitude(), locationInfo.getLongitude(), isRefreshing, needHandleActivity, needJumpToActivityH5);
            }
        });
    }

    /**
     * 请求首页数据
     *
     * @param needHandleActivity 是否需要处理活动弹窗
     */
    private void requestHomeData(double latitude, double longitude, boolean isRefreshing, boolean needHandleActivity, boolean needJumpToActivityH5) {
        mModel.getHomeData(latitude, longitude, new CustomBusResponseListener<HomeDataResponse>() {
            @Override
            public void onSuccess(List<HomeDataResponse> responses) {
                // A null or empty list leaves the adapters, banners and alert exactly as they
                // were. Only the first element of a non-empty list is used.
                if (responses == null || responses.isEmpty()) {
                    return;
                }
                HomeDataResponse data = responses.get(0);
                mRecommendAdapter.setmData(data.getNearByDistrict());
                // The frequent-line list decides the view's empty-line state and then feeds
                // mFrequentLineAdapter, so both always reflect the same list.
                boolean isEmptyLine = data.getFrequentLine().isEmpty();
                mRootView.showEmptyLine(isEmptyLine);
                mRootView.setBannerList(data.getIndexHeaderList());
                mFrequentLineAdapter.setmData(data.getFrequentLine());
                // A null or empty notice list hides the top notice instead of showing an empty
                // one.
                if (data.getIndexBannerList() == null || data.getIndexBannerList().isEmpty()) {
                    mRootView.hideTopNotice();
                } else {
                    mRootView.setTopNotice(data.getIndexBannerList());
                }
                // Null and "0" both show "0", so the view always gets a non-null string; any other
                // count such as "3" is passed through unchanged.
                if (responses.get(0).getNoReadNoticeCount() == null || responses.get(0).getNoReadNoticeCount().equals("0")) {
                    mRootView.showMessageCornerMark("0");
                } else {
                    mRootView.showMessageCornerMark(responses.get(0).getNoReadNoticeCount());
                }
                // Stored before the needHandleActivity check, so getActivityAlertData has the
                // latest alert even when no dialog is shown on this load.
                indexAlert = data.getIndexAlert();
                if (needHandleActivity) {
                    dealWithActivityDialog(data.getIndexAlert(), needJumpToActivityH5);
                }
            }

            @Override
            public void onError(Throwable throwable, String errorMsg) {
                mRootView.showMessage(errorMsg);
                // On failure the empty-line state is recomputed from what the adapter already
                // holds, so lines from an earlier successful load stay visible.
                mRootView.showEmptyLine(mFrequentLineAdapter.getmData().isEmpty());
            }

            @Override
            public boolean responseFinishAsRootViewExist() {
                // Hides the refresh layout or the loading view, matching what getHomeData showed,
                // and only while the root view exists. It returns that same check.
                if (asRootViewExist()) {
                    if (isRefreshing) {
                        mRootView.hideRefreshLayout();
                    } else {
                        mRootView.hideLoading();
                    }
                }
                return asRootViewExist();
            }
        });
    }

    /**
     * Fetches the list from getTodayList and opens the bus line search screen in day mode with
     * request code 1008. An empty or null result still opens the screen, with null data.
     */
    public void goToTodayList() {
        mRootView.showLoading();
        mModel.getTodayList(new CustomBusResponseListener<SearchBusLineResponse>() {
            @Override
            public void onSuccess(List<SearchBusLineResponse> responses) {
                mRootView.hideLoading();
                if (responses == null || responses.isEmpty()) {
                    ActivityUtils.startBusLineSearchActivityForResult(mRootView.getParentActivity(), null, CommonConstant.DAY_KEY, 1008);
                } else {
                    ActivityUtils.startBusLineSearchActivityForResult(mRootView.getParentActivity(), responses.get(0), CommonConstant.DAY_KEY, 1008);
                }
            }

            @Override
            public void onError(Throwable throwable, String errorMsg) {
                mRootView.hideLoading();
                ToastUtils.show(errorMsg);
            }

            @Override
            public boolean responseFinishAsRootViewExist() {
                // Unlike requestHomeData, this uses whether the parent activity is finishing
                // rather than asRootViewExist, and leaves hiding the loading view to onSuccess and
                // onError.
                return !mRootView.getParentActivity().isFinishing();
            }
        });

    }

    public void getActivityAlertData(boolean isCold) {
        // Acts on the stored alert only for a logged-in user whose user info is stored. Otherwise
        // it opens login with request code 1007, so the caller can respond when login returns.
        if (CommonSPUtils.asLogin(mApplication) && CommonSPUtils.getUserInfo(mApplication) != null) {
            // Dispatch on jump type and type. An inside jump with the all-line type opens the day
            // list, an inside jump with the month type opens the month list, an outside jump opens
            // the URL with an external viewer, and an inside-URL jump opens the in-app web page.
            if (indexAlert.getJumpType().equals(CommonConstant.START_TO_INSIDE) && indexAlert.getType().equals(CommonConstant.TO_ALL_LINE)) {
                mRootView.showLoading();
                mModel.getTodayList(new CustomBusResponseListener<SearchBusLineResponse>() {
                    @Override
                    public void onSuccess(List<SearchBusLineResponse> responses) {
                        mRootView.hideLoading();
                        if (responses == null || responses.isEmpty()) {
                            ActivityUtils.startBusLineSearchActivityForResult(mRootView.getParentActivity(), null, CommonConstant.DAY_KEY, 1008);
                        } else {
                            ActivityUtils.startBusLineSearchActivityForResult(mRootView.getParentActivity(), responses.get(0), CommonConstant.DAY_KEY, 1008);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, String errorMsg) {
                        mRootView.hideLoading();
                        ToastUtils.show(errorMsg);
                    }

                    @Override
                    public boolean responseFinishAsRootViewExist() {
                        return !mRootView.getParentActivity().isFinishing();
                    }
                });
            } else if (indexAlert.getJumpType().equals(CommonConstant.START_TO_INSIDE) && indexAlert.getType().equals(CommonConstant.TO_ALL_MONTH_LINE)) {
                mRootView.showLoading();
                // Same flow as the day branch, but using getTodayMonthList and MONTH_KEY.
                mModel.getTodayMonthList(new CustomBusResponseListener<SearchBusLineResponse>() {
                    @Override
                    public void onSuccess(List<SearchBusLineResponse> responses) {
                        mRootView.hideLoading();
                        if (responses == null || responses.isEmpty()) {
                            ActivityUtils.startBusLineSearchActivityForResult(mRootView.getParentActivity(), null, CommonConstant.MONTH_KEY, 1008);
                        } else {
                            ActivityUtils.startBusLineSearchActivityForResult(mRootView.getParentActivity(), responses.get(0), CommonConstant.MONTH_KEY, 1008);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, String errorMsg) {
                        mRootView.hideLoading();
                        ToastUtils.show(errorMsg);
                    }

                    @Override
                    public boolean responseFinishAsRootViewExist() {
                        // This listener also hides loading here while the activity is alive, in
                        // addition to onSuccess and onError.
                        if (!mRootView.getParentActivity().isFinishing()) {
                            mRootView.hideLoading();
                        }
                        return !mRootView.getParentActivity().isFinishing();
                    }
                });
            } else if (indexAlert.getJumpType().equals(CommonConstant.START_TO_OUT)) {
                //外跳
                if (!indexAlert.getJumpUrl().isEmpty()) {
                    try {
                        // The user parameters are appended straight onto the jump URL with no
                        // separator added, so the URL must already end in "?" or "&". For example
                        // "page?a=1&" becomes "page?a=1&custId=…&telephone=…&custSource=1".
                        String urlAppend = "custId=" + CommonSPUtils.getUserInfo(mApplication).getCustId()
                                + "&telephone=" + CommonSPUtils.getLoginTel(mApplication)
                                + "&custSource=1";
                        Uri uri = Uri.parse(indexAlert.getJumpUrl() + urlAppend);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // ACTION_VIEW hands the URL to whichever app handles it. A parse failure,
                        // or no app to handle it, is caught and printed, so the tap then does
                        // nothing.
                        mRootView.getParentActivity().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (indexAlert.getJumpType().equals(CommonConstant.START_TO_INSIDE_URL)) {
                //内跳
                String urlAppend = "custId=" + CommonSPUtils.getUserInfo(mApplication).getCustId()
                        + "&telephone=" + CommonSPUtils.getLoginTel(mApplication)
                        + "&custSource=1";
                // The page URL is built before the emptiness check but is opened only when the
                // jump URL is non-empty.
                String urlPage = indexAlert.getJumpUrl() + urlAppend;
                if (!indexAlert.getJumpUrl().isEmpty()) {
                    XiaomaWebActivity.startActivity(mRootView.getParentActivity(), CommonConstant.activity, urlPage);
                }
            }
        } else {
            ActivityUtils.startLoginActivityForResult(mRootView.getParentActivity(), 1007);
        }
    }

    /**
     * 处理活动弹窗
     */
    private void dealWithActivityDialog(HomeDataResponse.IndexAlertBean indexAlert, boolean needJumpToActivityH5) {
        // No alert means no dialog. This is also the normal case when the home data carries none.
        if (indexAlert == null) {
            return;
        }
        // Only image URLs ending in ".png" or ".jpg" produce a dialog. endsWith is case-sensitive,
        // so ".PNG", ".gif" or ".webp" show nothing at all.
        if (indexAlert.getActivityImgUrl().endsWith(".png") || indexAlert.getActivityImgUrl().endsWith(".jpg")) {
            // TextUtils.equals tolerates null, so a missing needLogin does not match and is
            // handled like an alert that requires login.
            if (TextUtils.equals(indexAlert.getNeedLogin(), CommonConstant.FALSE)) {
                // This tap path has no login check and appends no user parameters; each jump uses
                // the raw URL from the alert.
                showActivityDialog(view -> {
                    if(indexAlert.getJumpType().equals(CommonConstant.START_TO_INSIDE) && indexAlert.getType().equals(CommonConstant.TO_ALL_LINE)) {
                        mRootView.showLoading();
                        mModel.getTodayList(new CustomBusResponseListener<SearchBusLineResponse>() {
                            @Override
                            public void onSuccess(List<SearchBusLineResponse> responses) {
                                mRootView.hideLoading();
                                if (responses == null || responses.isEmpty()) {
                                    ActivityUtils.startBusLineSearchActivityForResult(mRootView.getParentActivity(), null, CommonConstant.DAY_KEY, 1008);
                                } else {
                                    ActivityUtils.startBusLineSearchActivityForResult(mRootView.getParentActivity(), responses.get(0), CommonConstant.DAY_KEY, 1008);
                                }
                            }

                            @Override
                            public void onError(Throwable throwable, String errorMsg) {
                                mRootView.hideLoading();
                                ToastUtils.show(errorMsg);
                            }

                            @Override
                            public boolean responseFinishAsRootViewExist() {
                                return !mRootView.getParentActivity().isFinishing();
                            }
                        });
                    } else if (indexAlert.getJumpType().equals(CommonConstant.START_TO_INSIDE) && indexAlert.getType().equals(CommonConstant.TO_ALL_MONTH_LINE)) {
                        mRootView.showLoading();
                        mModel.getTodayMonthList(new CustomBusResponseListener<SearchBusLineResponse>() {
                            @Override
                            public void onSuccess(List<SearchBusLineResponse> responses) {
                                mRootView.hideLoading();
                                if (responses == null || responses.isEmpty()) {
                                    ActivityUtils.startBusLineSearchActivityForResult(mRootView.getParentActivity(), null, CommonConstant.MONTH_KEY, 1008);
                                } else {
                                    ActivityUtils.startBusLineSearchActivityForResult(mRootView.getParentActivity(), responses.get(0), CommonConstant.MONTH_KEY, 1008);
                                }
                            }

                            @Override
                            public void onError(Throwable throwable, String errorMsg) {
                                mRootView.hideLoading();
                                ToastUtils.show(errorMsg);
                            }

                            @Override
                            public boolean responseFinishAsRootViewExist() {
                                if (!mRootView.getParentActivity().isFinishing()) {
                                    mRootView.hideLoading();
                                }
                                return !mRootView.getParentActivity().isFinishing();
                            }
                        });
                    } else if (indexAlert.getJumpType().equals(CommonConstant.START_TO_OUT)) {
                        //外跳
                        if (!indexAlert.getJumpUrl().isEmpty()) {
                            try {
                                // The raw jump URL is used here, unlike the login-gated path,
                                // which appends the customer id and phone.
                                Uri uri = Uri.parse(indexAlert.getJumpUrl());
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                mRootView.getParentActivity().startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (indexAlert.getJumpType().equals(CommonConstant.START_TO_INSIDE_URL)) {
                        //内跳
                        String urlPage = indexAlert.getJumpUrl();
                        if (!indexAlert.getJumpUrl().isEmpty()) {
                            // This branch opens the page through startForWebActivity, while the
                            // login-gated branches use startActivity.
                            XiaomaWebActivity.startForWebActivity(mRootView.getParentActivity(), CommonConstant.activity, urlPage);
                        }
                    }
                }, indexAlert);

            } else {
                // Normally a dialog is shown whose tap is gated on login. With
                // needJumpToActivityH5 set, the page opens at once with no dialog.
                if (!needJumpToActivityH5) {
                    showActivityDialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Login is checked when the image is tapped, not when the dialog
                            // appears, so logging in after the dialog is shown still counts.
                            if (CommonSPUtils.asLogin(mApplication) && CommonSPUtils.getUserInfo(mApplication) != null) {
                                if (indexAlert.getJumpType().equals(CommonConstant.START_TO_INSIDE) && indexAlert.getType().equals(CommonConstant.TO_ALL_LINE)) {
                                    mRootView.showLoading();
                                    mModel.getTodayList(new CustomBusResponseListener<SearchBusLineResponse>() {
                                        @Override
                                        public void onSuccess(List<SearchBusLineResponse> responses) {
                                            mRootView.hideLoading();
                                            if (responses == null || responses.isEmpty()) {
                                                ActivityUtils.startBusLineSearchActivityForResult(mRootView.getParentActivity(), null, CommonConstant.DAY_KEY, 1008);
                                            } else {
                                                ActivityUtils.startBusLineSearchActivityForResult(mRootView.getParentActivity(), responses.get(0), CommonConstant.DAY_KEY, 1008);
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable throwable, String errorMsg) {
                                            mRootView.hideLoading();
                                            ToastUtils.show(errorMsg);
                                        }

                                        @Override
                                        public boolean responseFinishAsRootViewExist() {
                                            return !mRootView.getParentActivity().isFinishing();
                                        }
                                    });
                                } else if (indexAlert.getJumpType().equals(CommonConstant.START_TO_INSIDE) && indexAlert.getType().equals(CommonConstant.TO_ALL_MONTH_LINE)) {
                                    mRootView.showLoading();
                                    mModel.getTodayMonthList(new CustomBusResponseListener<SearchBusLineResponse>() {
                                        @Override
                                        public void onSuccess(List<SearchBusLineResponse> responses) {
                                            mRootView.hideLoading();
                                            if (responses == null || responses.isEmpty()) {
                                                ActivityUtils.startBusLineSearchActivityForResult(mRootView.getParentActivity(), null, CommonConstant.MONTH_KEY, 1008);
                                            } else {
                                                ActivityUtils.startBusLineSearchActivityForResult(mRootView.getParentActivity(), responses.get(0), CommonConstant.MONTH_KEY, 1008);
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable throwable, String errorMsg) {
                                            mRootView.hideLoading();
                                            ToastUtils.show(errorMsg);
                                        }

                                        @Override
                                        public boolean responseFinishAsRootViewExist() {
                                            if (!mRootView.getParentActivity().isFinishing()) {
                                                mRootView.hideLoading();
                                            }
                                            return !mRootView.getParentActivity().isFinishing();
                                        }
                                    });
                                } else if (indexAlert.getJumpType().equals(CommonConstant.START_TO_OUT)) {
                                    //外跳
                                    if (!indexAlert.getJumpUrl().isEmpty()) {
                                        try {
                                            String urlAppend = "custId=" + CommonSPUtils.getUserInfo(mApplication).getCustId()
                                                    + "&telephone=" + CommonSPUtils.getLoginTel(mApplication)
                                                    + "&custSource=1";
                                            Uri uri = Uri.parse(indexAlert.getJumpUrl() + urlAppend);
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                            mRootView.getParentActivity().startActivity(intent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else if (indexAlert.getJumpType().equals(CommonConstant.START_TO_INSIDE_URL)) {
                                    //内跳
                                    String urlAppend = "custId=" + CommonSPUtils.getUserInfo(mApplication).getCustId()
                                            + "&telephone=" + CommonSPUtils.getLoginTel(mApplication)
                                            + "&custSource=1";
                                    String urlPage = indexAlert.getJumpUrl() + urlAppend;
                                    if (!indexAlert.getJumpUrl().isEmpty()) {
                                        XiaomaWebActivity.startActivity(mRootView.getParentActivity(), CommonConstant.activity, urlPage);
                                    }
                                }
                            } else {
                                // A tap without login opens the login screen with request code
                                // 1007 instead of following the alert.
                                ActivityUtils.startLoginActivityForResult(mRootView.getParentActivity(), 1007);
                            }
                        }
                    }, indexAlert);
                } else {
                    // Opens the web page immediately, with an empty first argument and the user
                    // parameters appended, provided the jump URL is non-empty.
                    String urlAppend = "custId=" + CommonSPUtils.getUserInfo(mApplication).getCustId()
                            + "&telephone=" + CommonSPUtils.getLoginTel(mApplication)
                            + "&custSource=1";
                    String urlPage = indexAlert.getJumpUrl() + urlAppend;
                    if (!indexAlert.getJumpUrl().isEmpty()) {
                        XiaomaWebActivity.startActivity(mRootView.getParentActivity(), "", urlPage);
                    }
                }
            }
        }
    }

    private void showActivityDialog(View.OnClickListener listener, HomeDataResponse.IndexAlertBean indexAlert) {
        View contentView = View.inflate(mApplication, R.layout.dialog_home_activity, null);
        Dialog dialog = DialogUtils.createCustomDialog(mRootView.getParentActivity(), contentView);
        // The dialog's window size is set to 200 by 372 dp, converted to pixels, before the dialog
        // is shown.
        final WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = (int) DeviceUtils.dpToPixel(mApplication, 200);
        attributes.height = (int) DeviceUtils.dpToPixel(mApplication, 372);
        ImageView ivActivity = contentView.findViewById(R.id.iv_activity);
        // The activity image is loaded from the alert URL, with the empty-line drawable as a
        // placeholder.
        GlideUtils.loadImage(mRootView.getParentActivity(), ivActivity, indexAlert.getActivityImgUrl(), R.drawable.ic_empty_line_home);
        // The image tap runs the listener first and then dismisses, so any loading or navigation
        // the listener starts begins before the dialog closes. A null listener just dismisses.
        ivActivity.setOnClickListener((view) -> {
            if (listener != null) {
                listener.onClick(view);
            }
            dialog.dismiss();
        });
        // The close icon only dismisses the dialog; it never runs the jump listener.
        contentView.findViewById(R.id.iv_close).setOnClickListener((view) -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Stores the position and shows its site name. The argument must not be null because
     * getSiteName is called on it; use clearStartPosition to reset instead.
     */
    public void setStartPosition(SelectPositionBean positionBean) {
        mStartPosition = positionBean;
        mRootView.updateStartPosition(mStartPosition.getSiteName());
    }

    /**
     * Same rule as setStartPosition, for the destination: a null argument is not allowed, and
     * clearEndPosition resets it.
     */
    public void setEndPosition(SelectPositionBean positionBean) {
        mEndPosition = positionBean;
        mRootView.updateEndPosition(mEndPosition.getSiteName());
    }

    /**
     * Swaps through a temporary and, unlike the setters, allows null on either side by showing "".
     * For example, start A with no end becomes no start and end A.
     */
    public void switchPosition() {
        SelectPositionBean tempPosition = mStartPosition;
        mStartPosition = mEndPosition;
        mRootView.updateStartPosition(mStartPosition == null ? "" : mStartPosition.getSiteName());
        mEndPosition = tempPosition;
        mRootView.updateEndPosition(mEndPosition == null ? "" : mEndPosition.getSiteName());
    }

    /**
     * Resetting means a null field and an empty label, which is the state searchBusLineByStopLine
     * checks for.
     */
    public void clearStartPosition() {
        mStartPosition = null;
        mRootView.updateStartPosition("");
    }

    public void clearEndPosition() {
        mEndPosition = null;
        mRootView.updateEndPosition("");
    }

    public void searchBusLineByStopLine() {
        // At least one point must be set. If only one is set, the model gets null for the other.
        if (mStartPosition == null && mEndPosition == null) {
            mRootView.showMessage(mApplication.getString(R.string.custom_bus_no_select_stop_tips));
            return;
        }
        mRootView.showLoading();
        mModel.searchBusLineByStop(mStartPosition, mEndPosition, new CustomBusResponseListener<SearchBusLineResponse>() {
            @Override
            public void onSuccess(List<SearchBusLineResponse> responses) {
                // Success opens the result screen for the first response, or with null when the
                // list is empty. The loading view is hidden in responseFinishAsRootViewExist, not
                // here.
                if (responses == null || responses.isEmpty()) {
                    BusLineSearchResultActivity.startActivityByIntentForResult(mRootView.getParentActivity(), null);
                } else {
                    BusLineSearchResultActivity.startActivityByIntentForResult(mRootView.getParentActivity(), responses.get(0));
                }
            }

            @Override
            public void onError(Throwable throwable, String errorMsg) {
                mRootView.showMessage(errorMsg);
            }

            @Override
            public boolean responseFinishAsRootViewExist() {
                if (asRootViewExist()) {
                    mRootView.hideLoading();
                }
                return asRootViewExist();
            }

            @Override
            public void onUnExistLine(List<SearchBusLineResponse> data) {
                super.onUnExistLine(data);
                BusLineSearchResultActivity.startActivityByIntentForResult(mRootView.getParentActivity(), null);
            }
        });

    }

    /**
     * Same flow as the stop search, but the model is queried by the given code with no check on it
     * first, and there is no need for a selected start or end point.
     */
    public void searchBusLineByDistrict(String code) {
        mRootView.showLoading();
        mModel.searchBusLineByDistrict(code, new CustomBusResponseListener<SearchBusLineResponse>() {
            @Override
            public void onSuccess(List<SearchBusLineResponse> responses) {
                if (responses == null || responses.isEmpty()) {
                    BusLineSearchResultActivity.startActivityByIntentForResult(mRootView.getParentActivity(), null);
                } else {
                    BusLineSearchResultActivity.startActivityByIntentForResult(mRootView.getParentActivity(), responses.get(0));
                }
            }

            @Override
            public void onError(Throwable throwable, String errorMsg) {
                mRootView.showMessage(errorMsg);
            }

            @Override
            public boolean responseFinishAsRootViewExist() {
                if (asRootViewExist()) {
                    mRootView.hideLoading();
                }
                return asRootViewExist();
            }

            @Override
            public void onUnExistLine(List<SearchBusLineResponse> data) {
                // After the base handling the result screen is opened with null data, matching the
                // empty-success case above.
                super.onUnExistLine(data);
                BusLineSearchResultActivity.startActivityByIntentForResult(mRootView.getParentActivity(), null);
            }
        });
    }
}
