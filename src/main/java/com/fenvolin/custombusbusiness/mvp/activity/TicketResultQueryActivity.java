/*
 * Shows the result of a ticket purchase for one order and, on success, the order details,
 * recommended lines and a promotional banner. The order id arrives as an intent extra. initData
 * starts the presenter's timer and a spinning loading icon, then asks the presenter for the ticket
 * state once, after about two seconds. The presenter answers through the view methods:
 * showBuySuccess or showBuyFail pick the page, and updateCountDown followed by upUi drive the
 * back-home button. upUi also sets canBack, which gates every back path. Banner clicks are routed
 * by needLogin, jumpType and type, and each handled click is reported as an analytics event.
 */
package com.fenvolin.custombusbusiness.mvp.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvolin.common.CommonConstant;
import com.fenvolin.common.MultiClickListener;
import com.fenvolin.common.base.CustomBusBaseActivity;
import com.fenvolin.common.base.XiaomaWebActivity;
import com.fenvolin.common.entity.BannerBean;
import com.fenvolin.common.entity.SearchBusLineResponse;
import com.fenvolin.common.entity.SimpleLineParams;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.common.utils.ActivityUtils;
import com.fenvolin.common.utils.CommonSPUtils;
import com.fenvolin.common.utils.GlideUtils;
import com.fenvolin.common.utils.NumberFormatUtils;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.api.service.CustomBusService;
import com.fenvolin.custombusbusiness.mvp.adapter.FrequentLineAdapter;
import com.fenvolin.custombusbusiness.mvp.contract.TicketResultQueryContract;
import com.fenvolin.custombusbusiness.mvp.entity.OutTicketSuccessBean;
import com.fenvolin.custombusbusiness.mvp.entity.SimpleGetTicketParams;
import com.fenvolin.custombusbusiness.mvp.model.TicketResultQueryModel;
import com.fenvolin.custombusbusiness.mvp.presenter.TicketResultQueryPresenter;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TicketResultQueryActivity extends CustomBusBaseActivity<TicketResultQueryPresenter>
        implements TicketResultQueryContract.View, OnBannerListener {


    private ImageView mIvClassQuery;//车次类型
    private TextView mTvOrderNumber;//订单号
    private TextView mTvOrderTime;//下单时间
    private TextView mTvLineName;//线路名字
    private TextView mTvStartSiteTime;//起车时间
    private TextView mTvDownSiteTime;//下车时间
    private TextView mTvStartSiteName;//上车站台名字
    private TextView mTvDownSiteName;//下车站台名字
    private TextView mTvTicketPrice;//票价
    private TextView mTvRecommendedCatalog;//推荐路线
    private ImageView ivLoading;
    private TextView mTvWxNumber;

    private Button mContinueBuy;
    private Button mCheckTheItinerary;
    private RelativeLayout mRelativeFriledPage;
    private RelativeLayout mRelativeWaitPage;
    private Button mBtnFaildContinueBuy;
    private Button mBtnBackHomePage;
    private RecyclerView mRvRecommendedLine;
    private NestedScrollView mNestedScrollPage;

    /**
     * Set only by showBuySuccess; the itinerary button reads it to build its navigation
     * parameters.
     */
    private OutTicketSuccessBean.OrderInfoBean orderInfoBean;
    private Banner mBanner;
    /**
     * Fires the single delayed state query; onDestroy cancels it and sets it to null.
     */
    private CountDownTimer countDownTimer = null;
    /**
     * 定时器是否走完
     */
    private boolean canBack = false;
    /**
     * Holds only the banners that had at least one image, in the same order as the images given to
     * the Banner, so click positions index into it directly.
     */
    private List<BannerBean> mBannerBeans;
    private FrameLayout mFrameEmptyOrWait;
    private FrequentLineAdapter frequentLineAdapter;
    /**
     * Parameters for the banner analytics event, reused and cleared on every click.
     */
    private Map<String, String> map = new HashMap<>();

    /**
     * Puts the order id under the key "orderId", which is the key initData reads back.
     */
    public static void startActivityByIntent(Activity activity,String orderId){
        Intent intent = new Intent(activity, TicketResultQueryActivity.class);
        intent.putExtra("orderId",orderId);
        activity.startActivity(intent);
    }

    @Override
    protected TicketResultQueryPresenter initPresenter() {
        // The same adapter instance goes to the presenter and, in initView, to the
        // recommended-line RecyclerView. Whatever the presenter puts into it is what the list
        // shows.
        frequentLineAdapter = new FrequentLineAdapter(this);
        return new TicketResultQueryPresenter(this.getApplication(), this,new TicketResultQueryModel(this.getApplication()),frequentLineAdapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mPresenter.startTimer();
        startAnimation(ivLoading);
        Intent intent = getIntent();
        // If the extra is absent, getStringExtra returns null, and that null is what reaches
        // getOutTicketState.
        String orderId = intent.getStringExtra("orderId");
        // With a 2000 ms total and a 1000 ms interval, onTick does nothing, and onFinish runs the
        // query once, about two seconds after this point.
        countDownTimer = new CountDownTimer(2000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Skips the request when the activity is already closing, so no result arrives for
                // a page that is going away.
                if (!isFinishing()) {
                    mPresenter.getOutTicketState(orderId);
                }
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void initView() {
        // The title back arrow does nothing until upUi has set canBack. It then finishes and also
        // cancels the pending query timer.
        getTitleLeftImageView().setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (canBack){
                    finish();
                    countDownTimer.cancel();
                }

            }
        });
        mTvOrderNumber = (TextView) findViewById(R.id.tv_order_number);
        mTvOrderTime = (TextView) findViewById(R.id.tv_order_time);
        mIvClassQuery = (ImageView) findViewById(R.id.iv_class_ticket_query);
        mTvLineName = (TextView) findViewById(R.id.tv_line_name);
        mTvStartSiteTime = (TextView) findViewById(R.id.tv_start_site_time);
        mTvDownSiteTime = (TextView) findViewById(R.id.tv_down_site_time);
        mTvStartSiteName = (TextView) findViewById(R.id.tv_start_site_name);
        mTvDownSiteName = (TextView) findViewById(R.id.tv_down_site_name);
        mTvTicketPrice = (TextView) findViewById(R.id.tv_ticket_price);
        mContinueBuy = (Button) findViewById(R.id.continue_buy);
        ivLoading = (ImageView) findViewById(R.id.iv_loading);
        mCheckTheItinerary = (Button) findViewById(R.id.check_the_itinerary);
        mTvWxNumber = findViewById(R.id.tv_wxnumber);
        mContinueBuy.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        // Builds the route parameters and the ticket parameters from orderInfoBean and opens
        // WaitTakeBusActivity, then closes this page. It depends on showBuySuccess having stored
        // orderInfoBean first.
        mCheckTheItinerary.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                SimpleLineParams params = new SimpleLineParams();
                params.setScheduleId(orderInfoBean.getScheduleId());
                params.setDownSiteId(orderInfoBean.getDownSiteId());
                params.setUpSiteId(orderInfoBean.getUpSiteId());
                params.setRideDate(orderInfoBean.getOrderDate());
                params.setOrderId(orderInfoBean.getOrderId());
                SimpleGetTicketParams params1=new SimpleGetTicketParams();
                params1.setOrderId(orderInfoBean.getOrderId());
                params1.setRideDate(orderInfoBean.getOrderDate());
                WaitTakeBusActivity.startActivityByIntent(TicketResultQueryActivity.this,params,params1);
                finish();
            }
        });
        mTvRecommendedCatalog = (TextView) findViewById(R.id.tv_recommended_catalog);
        mRvRecommendedLine = (RecyclerView) findViewById(R.id.rv_recommended_line);
        mRvRecommendedLine.setLayoutManager(new LinearLayoutManager(this));
        mRvRecommendedLine.setAdapter(frequentLineAdapter);
        mRvRecommendedLine.setHasFixedSize(true);
        // Nested scrolling is off so the list scrolls as part of the enclosing NestedScrollView
        // instead of on its own.
        mRvRecommendedLine.setNestedScrollingEnabled(false);

        mFrameEmptyOrWait = findViewById(R.id.frame_empty_wait);
        mRelativeFriledPage = (RelativeLayout) findViewById(R.id.relative_failed_page);
        mRelativeWaitPage = (RelativeLayout) findViewById(R.id.relative_waitorsuccess_page);
        mNestedScrollPage = (NestedScrollView) findViewById(R.id.nested_scroll_success);
        mBtnFaildContinueBuy = (Button) findViewById(R.id.btn_faild_continue_buy);
        mBtnFaildContinueBuy.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        mBtnBackHomePage = (Button) findViewById(R.id.btn_back_home_page);
        // upUi is what enables this button. Pressing it stops the loading spin before finishing.
        mBtnBackHomePage.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                stopAnimation(ivLoading);
                finish();
            }
        });
        mBanner = (Banner) findViewById(R.id.banner);
        // The banner request is started here, independent of the ticket-state query, so the banner
        // may fill in before or after the result.
        initBannerData();
    }

    private void startAnimation(ImageView iv_loading_map) {
        Animation animationX = AnimationUtils.loadAnimation(this, R.anim.rotate_loading_anim);
        iv_loading_map.startAnimation(animationX);
    }

    private void stopAnimation(ImageView iv_loading_map) {
        iv_loading_map.clearAnimation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ticket_result_query;
    }

    @Override
    public void showBuySuccess(OutTicketSuccessBean.OrderInfoBean orderInfo, boolean hasLinesRecommend) {
        stopAnimation(ivLoading);
        this.orderInfoBean = orderInfo;
        //班次性质为1时不展示查看行程
        if (TextUtils.equals("1",orderInfo.getClassNature())){
            // A GONE button takes no layout space, so the remaining buttons close the gap.
            mCheckTheItinerary.setVisibility(View.GONE);
        }else {
            mCheckTheItinerary.setVisibility(View.VISIBLE);
        }
        // The "recommended" heading is shown only when the presenter reports recommended lines.
        mTvRecommendedCatalog.setVisibility(hasLinesRecommend ? View.VISIBLE : View.GONE);
        //展示购票结果
        mFrameEmptyOrWait.setVisibility(View.GONE);
        // The success view replaces the waiting/empty frame. showBuyFail instead swaps the wait
        // page for the failed page inside that frame.
        mNestedScrollPage.setVisibility(View.VISIBLE);
        mTvOrderNumber.setText(getString(R.string.order_id, orderInfo.getOrderId()));
        mTvOrderTime.setText(getString(R.string.order_sure_time, orderInfo.getOrderTime()));
        // Only a class type of exactly "1" gets the day icon. Any other value, including null,
        // gets the night icon.
        mIvClassQuery.setImageResource(TextUtils.equals("1", orderInfo.getClassType()) ? R.drawable.ic_bus_day : R.drawable.ic_bus_night);
        mTvLineName.setText(getString(R.string.custom_bus_line_name_home, orderInfo.getClassName(), orderInfo.getLineName()));
        mTvStartSiteTime.setText(orderInfo.getUpSiteTime());
        mTvStartSiteName.setText(orderInfo.getUpSiteName());
        mTvDownSiteTime.setText(orderInfo.getDownSiteTime());
        mTvDownSiteName.setText(orderInfo.getDownSiteName());
        // The price goes through NumberFormatUtils.priceToShow before it is put into the
        // order-price string resource.
        String priceText = getString(R.string.custom_bus_order_price, NumberFormatUtils.priceToShow(orderInfo.getPrice()));
        SpannableString spannableString = new SpannableString(priceText);
        ForegroundColorSpan fontColor = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.theme_startblue));
        // Colors the text from index 3 up to, but not including, the last character. For a
        // 10-character string, characters 3 through 8 are colored, and the first three and the
        // last keep the default color. This needs priceText to have at least four characters.
        spannableString.setSpan(fontColor, 3, priceText.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvTicketPrice.setText(spannableString);


    }

    @Override
    public void showBuyFail() {
        // The spinning icon is stopped before the failure page is shown, as on the success path.
        stopAnimation(ivLoading);
        //展示购票失败
        mRelativeWaitPage.setVisibility(View.GONE);
        mRelativeFriledPage.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateCountDown(String countDownTime) {
        // Puts the remaining time from the presenter into the back-home label. upUi later replaces
        // this label with the plain one.
        mBtnBackHomePage.setText(getString(R.string.back_home_page_s, countDownTime));
    }

    @Override
    public void upUi() {
        // Unlocks the title arrow and the system back button, which ignore presses while this is
        // false.
        canBack = true;
        mBtnBackHomePage.setText(R.string.back_home_page);
        mBtnBackHomePage.setEnabled(true);
        mBtnBackHomePage.setBackground(getResources().getDrawable(R.drawable.bg_btn_blue_gradient));
    }

    @Override
    public void showWxNumber(String wxNumber) {
        // A null or empty number hides the field entirely, so no empty label is left on screen.
        if (wxNumber == null || wxNumber.isEmpty()) {
            mTvWxNumber.setVisibility(View.GONE);
        } else {
            mTvWxNumber.setVisibility(View.VISIBLE);
            mTvWxNumber.setText(getString(R.string.wx_number, wxNumber));
            // A long press copies the raw number, not the formatted label text, and consumes the
            // event by returning true.
            mTvWxNumber.setOnLongClickListener(view -> {
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("wxnumber", wxNumber));
                ToastUtils.show("复制成功");
                return true;
            });
        }
    }

    @Override
    public void showLoading() {
        // mDialog comes from the base activity. The isShowing checks keep repeated calls from
        // showing or dismissing it twice.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // super is never called, so back presses are swallowed until canBack is true. After that,
        // back finishes the page and cancels the query timer.
        if (canBack) {
            finish();
            countDownTimer.cancel();
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void killSelf() {
        // Closes the page at the presenter's request, stopping the spin and the pending query.
        stopAnimation(ivLoading);
        finish();
        countDownTimer.cancel();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps onFinish from firing after destruction. The field is then nulled,
        // so a second pass skips this block.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * 获取banner数据
     */
    private void initBannerData() {
        // A null or empty result hides the banner. onError changes nothing, so the banner keeps
        // whatever visibility it already had.
        CustomBusService.getInstance().getBanner(7, new CustomBusResponseListener<BannerBean>() {
            @Override
            public void onSuccess(List<BannerBean> list) {
                if (list != null && list.size() > 0) {
                    setBannerList(list);
                    mBanner.setVisibility(View.VISIBLE);
                } else {
                    mBanner.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable t, String msg) {

            }
        });
    }

    /**
     * 设置banner图片及数据
     */
    private void setBannerList(List<BannerBean> list) {
        List<String> imgList = new ArrayList<>();
        // A new list replaces any previous one, so click positions always match the images passed
        // in this call.
        mBannerBeans = new ArrayList<>();
        // Each banner contributes only its first image URL. Banners with an empty image list add
        // no image and are left out of mBannerBeans.
        for (int i = 0; i < list.size(); i++) {
            List<String> bannerList = list.get(i).getImageUrlList();
            if (bannerList.size() > 0) {
                imgList.add(bannerList.get(0));
                mBannerBeans.add(list.get(i));
            }
        }
        //设置banner样式
        mBanner.setBannerStyle(1);
        //设置图片加载器
        mBanner.setImageLoader(new MyLoader());
        //设置图片集合
        mBanner.setImages(imgList);
        //设置banner动画效果
        mBanner.setBannerAnimation(Transformer.Default);
        //设置轮播时间
        mBanner.setDelayTime(3000);
        //设置是否自动轮播
        mBanner.isAutoPlay(true);
        //设置指示器位置
        mBanner.setIndicatorGravity(6).setOnBannerListener(this).start();
    }

    @Override
    public void OnBannerClick(int position) {
        // position indexes mBannerBeans, the banners with an image kept by setBannerList. Needing login means
        // needLogin equals "1". In that case a logged-in user with stored user info is routed by
        // jumpType and type, and anyone else is sent to login with request code 1020.
        BannerBean bannerBean = mBannerBeans.get(position);
        // Clearing first keeps keys from an earlier click, such as jumpUrl, out of this click's
        // event.
        map.clear();
        if (TextUtils.equals("1", bannerBean.getNeedLogin())) {
            if (CommonSPUtils.asLogin(this) && CommonSPUtils.getUserInfo(this) != null) {
                if (bannerBean.getJumpType().equals(CommonConstant.START_TO_INSIDE) && bannerBean.getType().equals(CommonConstant.TO_ALL_LINE)) {
                    //跳转线路搜索
                    showLoading();
                    // Opens line search with request code 1008, passing the first of today's lines
                    // as the preset or null when there are none. The loading dialog is hidden on
                    // success, on error, and in responseFinishAsRootViewExist.
                    CustomBusService.getInstance().getTodayList(this, new CustomBusResponseListener<SearchBusLineResponse>() {
                        @Override
                        public void onSuccess(List<SearchBusLineResponse> list) {
                            hideLoading();
                            if (list == null || list.isEmpty()) {
                                ActivityUtils.startBusLineSearchActivityForResult(TicketResultQueryActivity.this, null, CommonConstant.DAY_KEY, 1008);
                            } else {
                                ActivityUtils.startBusLineSearchActivityForResult(TicketResultQueryActivity.this, list.get(0), CommonConstant.DAY_KEY, 1008);
                            }
                        }

                        @Override
                        public void onError(Throwable t, String msg) {
                            hideLoading();
                            ToastUtils.showShortToast(msg);
                        }

                        @Override
                        public boolean responseFinishAsRootViewExist() {
                            if (!isFinishing()) {
                                hideLoading();
                            }
                            // Hides the dialog only while the activity is still active, and
                            // reports through the return value whether it is.
                            return !isFinishing();
                        }
                    });
                    map.put("jumpType", bannerBean.getJumpType());
                    map.put("type", bannerBean.getType());

                } else if (bannerBean.getJumpType().equals(CommonConstant.START_TO_INSIDE) && bannerBean.getType().equals(CommonConstant.TO_INITIATE_CUSTOMIZATION)) {
                    //跳转发起定制
                    ActivityUtils.startActivityCrossModule(this, "com.fenvolin.custombusbusiness.mvp.activity.InitiatingCustomActivity");
                    map.put("jumpType", bannerBean.getJumpType());
                    map.put("type", bannerBean.getType());

                } else if (bannerBean.getJumpType().equals(CommonConstant.START_TO_INSIDE) && bannerBean.getType().equals(CommonConstant.TO_ALL_MONTH_LINE)) {
                    //跳转月票线路搜索
                    showLoading();
                    // Same as the daily flow, except it uses the month list and MONTH_KEY.
                    CustomBusService.getInstance().getTodayMonthList(this, new CustomBusResponseListener<SearchBusLineResponse>() {
                        @Override
                        public void onSuccess(List<SearchBusLineResponse> list) {
                            hideLoading();
                            if (list == null || list.isEmpty()) {

                                ActivityUtils.startBusLineSearchActivityForResult(TicketResultQueryActivity.this, null, CommonConstant.MONTH_KEY, 1008);
                            } else {
                                ActivityUtils.startBusLineSearchActivityForResult(TicketResultQueryActivity.this, list.get(0), CommonConstant.MONTH_KEY, 1008);
                            }
                        }

                        @Override
                        public void onError(Throwable t, String msg) {
                            hideLoading();
                            ToastUtils.showShortToast(msg);
                        }

                        @Override
                        public boolean responseFinishAsRootViewExist() {
                            if (!isFinishing()) {
                                hideLoading();
                            }
                            return !isFinishing();
                        }
                    });
                    map.put("jumpType", bannerBean.getJumpType());
                    map.put("type", bannerBean.getType());

                } else if (bannerBean.getJumpType().equals(CommonConstant.START_TO_INSIDE) && bannerBean.getType().equals(CommonConstant.TO_INITIATE_CUSTOMIZATION)) {
                    //跳转发起定制
                    ActivityUtils.startActivityCrossModule(this, "com.fenvolin.custombusbusiness.mvp.activity.InitiatingCustomActivity");
                    map.put("jumpType", bannerBean.getJumpType());
                    map.put("type", bannerBean.getType());

                } else if (bannerBean.getJumpType().equals(CommonConstant.START_TO_OUT)) {
                    //出链
                    if (!bannerBean.getJumpUrl().isEmpty()) {
                        // Opens the link with ACTION_VIEW. Any exception, for example when no app
                        // can handle the URI, is printed and swallowed. The analytics parameters
                        // are still recorded afterwards.
                        try {
                            Uri uri = Uri.parse(bannerBean.getJumpUrl());
                            startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    map.put("type", bannerBean.getType());
                    map.put("jumpType", bannerBean.getJumpType());
                    map.put("jumpUrl", bannerBean.getJumpUrl());

                } else if (bannerBean.getJumpType().equals(CommonConstant.START_TO_INSIDE_URL)) {
                    //内链url
                    String url = bannerBean.getJumpUrl();
                    if (!bannerBean.getJumpUrl().isEmpty()) {
                        // Appends "custId=" and the customer id straight onto the URL with no
                        // separator added. A URL ending in "?" with id 42 becomes "...?custId=42".
                        // The user info was already checked as non-null before this branch.
                        XiaomaWebActivity.startForWebActivity(this, CommonConstant.activity, url + "custId=" + CommonSPUtils.getUserInfo(this).getCustId());
                    }
                    map.put("type", bannerBean.getType());
                    map.put("jumpType", bannerBean.getJumpType());
                    map.put("jumpUrl", bannerBean.getJumpUrl());

                }
                // Sent with value 0 after any branch of the logged-in path. If no branch matched,
                // the map is still empty from the clear above.
                MobclickAgent.onEventValue(this, CommonConstant.SEARCH_LINE_SEARCH_BANNER, map, 0);
            } else {
                // Not logged in, or no stored user info: the login screen is opened for a result
                // with request code 1020, and no analytics event is sent.
                ActivityUtils.startLoginActivityForResult(this, 1020);
            }
        } else {
            // Banners that don't need login take the same routes without the login check. Their
            // inner URL is also opened without a customer id.
            if (bannerBean.getJumpType().equals(CommonConstant.START_TO_INSIDE) && bannerBean.getType().equals(CommonConstant.TO_ALL_LINE)) {
                //跳转线路搜索
                showLoading();
                CustomBusService.getInstance().getTodayList(this, new CustomBusResponseListener<SearchBusLineResponse>() {
                    @Override
                    public void onSuccess(List<SearchBusLineResponse> list) {
                        hideLoading();
                        if (list == null || list.isEmpty()) {
                            ActivityUtils.startBusLineSearchActivityForResult(TicketResultQueryActivity.this, null, CommonConstant.DAY_KEY, 1008);
                        } else {
                            ActivityUtils.startBusLineSearchActivityForResult(TicketResultQueryActivity.this, list.get(0), CommonConstant.DAY_KEY, 1008);
                        }
                    }

                    @Override
                    public void onError(Throwable t, String msg) {
                        hideLoading();
                        ToastUtils.showShortToast(msg);
                    }

                    @Override
                    public boolean responseFinishAsRootViewExist() {
                        if (!isFinishing()) {
                            hideLoading();
                        }
                        return !isFinishing();
                    }
                });
                map.put("jumpType", bannerBean.getJumpType());
                map.put("type", bannerBean.getType());

            } else if (bannerBean.getJumpType().equals(CommonConstant.START_TO_INSIDE) && bannerBean.getType().equals(CommonConstant.TO_ALL_MONTH_LINE)) {
                //跳转月票线路搜索
                showLoading();
                CustomBusService.getInstance().getTodayMonthList(this, new CustomBusResponseListener<SearchBusLineResponse>() {
                    @Override
                    public void onSuccess(List<SearchBusLineResponse> list) {
                        hideLoading();
                        if (list == null || list.isEmpty()) {
                            ActivityUtils.startBusLineSearchActivityForResult(TicketResultQueryActivity.this, null, CommonConstant.MONTH_KEY, 1008);
                        } else {
                            ActivityUtils.startBusLineSearchActivityForResult(TicketResultQueryActivity.this, list.get(0), CommonConstant.MONTH_KEY, 1008);
                        }
                    }

                    @Override
                    public void onError(Throwable t, String msg) {
                        hideLoading();
                        ToastUtils.showShortToast(msg);
                    }

                    @Override
                    public boolean responseFinishAsRootViewExist() {
                        if (!isFinishing()) {
                            hideLoading();
                        }
                        return !isFinishing();
                    }
                });
                map.put("jumpType", bannerBean.getJumpType());
                map.put("type", bannerBean.getType());

            } else if (bannerBean.getJumpType().equals(CommonConstant.START_TO_INSIDE) && bannerBean.getType().equals(CommonConstant.TO_INITIATE_CUSTOMIZATION)) {
                //跳转发起定制
                ActivityUtils.startActivityCrossModule(this, "com.fenvolin.custombusbusiness.mvp.activity.InitiatingCustomActivity");
                map.put("jumpType", bannerBean.getJumpType());
                map.put("type", bannerBean.getType());

            } else if (bannerBean.getJumpType().equals(CommonConstant.START_TO_OUT)) {
                //出链
                if (!bannerBean.getJumpUrl().isEmpty()) {
                    try {
                        Uri uri = Uri.parse(bannerBean.getJumpUrl());
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                map.put("type", bannerBean.getType());
                map.put("jumpType", bannerBean.getJumpType());
                map.put("jumpUrl", bannerBean.getJumpUrl());

            } else if (bannerBean.getJumpType().equals(CommonConstant.START_TO_INSIDE_URL)) {
                //内链url
                String url = bannerBean.getJumpUrl();
                if (!bannerBean.getJumpUrl().isEmpty()) {
                    // The URL is passed unchanged here, unlike the logged-in branch, which appends
                    // custId.
                    XiaomaWebActivity.startForWebActivity(this, CommonConstant.activity, url);
                }
                map.put("type", bannerBean.getType());
                map.put("jumpType", bannerBean.getJumpType());
                map.put("jumpUrl", bannerBean.getJumpUrl());
            }
            // Reports the click the same way as the logged-in path, with whatever keys the matched
            // branch stored.
            MobclickAgent.onEventValue(this, CommonConstant.SEARCH_LINE_SEARCH_BANNER, map, 0);

        }
    }

    @Override
    public Activity getTicketResultActivity() {
        // Exposes this activity through the view contract so the presenter can use it as an
        // Activity.
        return this;
    }

    /**
     * Loads each banner image with GlideUtils, using the activity as context. The path is cast to
     * String because setBannerList passes a list of URL strings.
     */
    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // A null path is skipped, so that ImageView keeps its current content.
            if (path != null) {
                // FIT_XY stretches the image to fill the slide, ignoring its aspect ratio.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                GlideUtils.loadImage(TicketResultQueryActivity.this, imageView, (String) path);
            }
        }
    }
}
