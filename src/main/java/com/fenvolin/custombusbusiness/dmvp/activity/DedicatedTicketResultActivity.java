/*
 * Shows the outcome of a ticket purchase. initData starts the presenter's timer and a loading
 * spinner, then waits two seconds with a CountDownTimer before asking the presenter for the
 * ticket-issuing state of the order. The presenter answers with showOrderInfo, which swaps to the
 * success page and stores the result bean, or with showBuyFail, which swaps to the failure page.
 * Both the title back button and the back key are ignored until updateCountDown receives an empty
 * string and sets canBack. The CountDownTimer is cancelled on destroy and on back navigation, and
 * its onFinish also checks isFinishing, so no query is sent once the screen is closing.
 */
package com.fenvolin.custombusbusiness.dmvp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.fenvolin.common.utils.NumberFormatUtils;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.dmvp.contract.TicketQueryContract;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.TicketResultSuccesBean;
import com.fenvolin.custombusbusiness.dmvp.model.TicketQueryModel;
import com.fenvolin.custombusbusiness.dmvp.presenter.TicketQueryPresenter;

public class DedicatedTicketResultActivity extends CustomBusBaseActivity<TicketQueryPresenter> implements TicketQueryContract.View {

    private TextView mTvOrderNumber;
    private TextView mTvOrderTime;
    private ImageView mIvClassQuery;
    private TextView mTvLineName;
    private TextView mTvStartSiteTime;
    private TextView mTvDownSiteTime;
    private TextView mTvStartSiteName;
    private TextView mTvDownSiteName;

    private TextView mTvTicketPrice;
    private Button mContinueBuy;
    private Button mCheckTheItinerary;
    private FrameLayout mFrameEmptyOrWait;
    private RelativeLayout mRelativeFriledPage;
    private RelativeLayout mRelativeWaitPage;
    /**
     * Stays false until updateCountDown receives an empty string; both back paths check it.
     */
    private boolean canBack = false;
    private Button mBtnFaildContinueBuy;
    private Button mBtnBackHomePage;
    private RecyclerView mRvRecommendedLine;
    private TextView mTvRecommendedCatalog;
    private ImageView ivLoading;
    /**
     * One-shot delay before the state query; cancelled in onDestroy and when back navigation is
     * allowed.
     */
    private CountDownTimer countDownTimer;
    /**
     * Assigned only by showOrderInfo and read by the itinerary click handler, so that button needs
     * a success result to have arrived first.
     */
    private TicketResultSuccesBean ticketResultSuccesBean;
    private NestedScrollView mNestedScrollPage;

    @Override
    protected void initData(Bundle savedInstanceState) {

        Intent intent = getIntent();
        final String flag = intent.getStringExtra("flag");//判断是什么类型的
        final String orderId = intent.getStringExtra("orderId");
        final String lineNo = intent.getStringExtra("lineNo");
        // Started together with the spinner; updateCountDown is what later unlocks back
        // navigation.
        mPresenter.startTimer();//启动定时器
        // ivLoading is assigned in initView, so this call depends on initView having run before
        // initData.
        startAnimation(ivLoading);  //转圈圈
        //查票  出票
        countDownTimer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Skips the query when the activity is already closing, for example after a button
                // press during those two seconds.
                if (!isFinishing()) {
                    mPresenter.getOutTicketState(orderId, lineNo, flag);   //获取出票结果
                }
            }
        }.start();
    }

    @Override
    protected void initView() {

        getTitleLeftImageView().setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Taps are ignored while canBack is false; once allowed, the screen closes and the
                // pending delay is cancelled.
                if (canBack) { // 等于true  首页是否可以点击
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
        ivLoading = (ImageView) findViewById(R.id.iv_loading);//转圈圈图片
        mCheckTheItinerary = (Button) findViewById(R.id.check_the_itinerary);

        mContinueBuy.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Returns RESULT_CODE so the launching screen can tell the user chose to keep
                // buying; the failure page's button below finishes without setting a result.
                setResult(CommonConstant.RESULT_CODE);//点击继续购票
                finish();
            }
        });

        mCheckTheItinerary.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(DedicatedTicketResultActivity.this, WaitTakeBusForLineActivity.class);
                intent.putExtra("orderState", "1");
                // Uses the bean stored by showOrderInfo, so this handler depends on a success
                // result having been shown.
                intent.putExtra("lineId", ticketResultSuccesBean.getLineId());
                intent.putExtra("orderDetailsId", ticketResultSuccesBean.getOrderDetailId());
                startActivity(intent);//跳转到等车界面
                finish();
            }
        });

        mFrameEmptyOrWait = (FrameLayout) findViewById(R.id.frame_empty_wait);
        mRelativeFriledPage = (RelativeLayout) findViewById(R.id.relative_failed_page);
        mRelativeWaitPage = (RelativeLayout) findViewById(R.id.relative_waitorsuccess_page);
        mNestedScrollPage = findViewById(R.id.nested_scroll_success);

        //购票失败继续购票
        mBtnFaildContinueBuy = (Button) findViewById(R.id.btn_faild_continue_buy);
        mBtnFaildContinueBuy.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });

        //返回首页
        mBtnBackHomePage = (Button) findViewById(R.id.btn_back_home_page);
        mBtnBackHomePage.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Stops the spinner before closing; no result code is set, so the caller receives
                // its default result.
                stopAnimation(ivLoading);
               finish();
            }
        });
    }

    /**
     * 开始转圈圈
     *
     * @param imageView 图片
     */
    private void startAnimation(ImageView imageView) {
        Animation animation = AnimationUtils.loadAnimation(DedicatedTicketResultActivity.this, R.anim.rotate_loading_anim);
        imageView.startAnimation(animation);
    }

    /**
     * 停止动画
     */
    private void stopAnimation(ImageView imageView) {
        imageView.clearAnimation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dedicated_ticket_result;
    }

    /**
     * 显示购票失败页面
     */
    @Override
    public void showBuyFail() {
        stopAnimation(ivLoading);
        // Inside the shared frame, the wait page and the failure page replace each other.
        mRelativeWaitPage.setVisibility(View.GONE);
        mRelativeFriledPage.setVisibility(View.VISIBLE);
    }

    @Override
    protected TicketQueryPresenter initPresenter() {
        return new TicketQueryPresenter(getApplication(), this, new TicketQueryModel(getApplication()));
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showOrderInfo(TicketResultSuccesBean ticketResultSuccesBean) {
        this.ticketResultSuccesBean = ticketResultSuccesBean;
        stopAnimation(ivLoading);

        // Success hides the whole frame that holds the wait and failure pages and reveals the
        // scrollable order details.
        mFrameEmptyOrWait.setVisibility(View.GONE);
        mNestedScrollPage.setVisibility(View.VISIBLE);
        mTvOrderNumber.setText(getString(R.string.order_id, ticketResultSuccesBean.getOrderId()));
        mTvOrderTime.setText(getString(R.string.order_sure_time, ticketResultSuccesBean.getOrderTime()));
        mTvLineName.setText(ticketResultSuccesBean.getLineNo());
        mTvStartSiteName.setText(ticketResultSuccesBean.getUpSiteName());
        mTvDownSiteName.setText(ticketResultSuccesBean.getDownSiteName());
        String price = getString(R.string.custom_bus_order_price, NumberFormatUtils.priceToShow(ticketResultSuccesBean.getPrice()));
        SpannableString styledText = new SpannableString(price);
        // Colors from index 3 up to but excluding the last character; for a 10-character string
        // that is indices 3 to 8. The formatted price must have at least four characters,
        // otherwise the end falls before the start and setSpan rejects the range.
        styledText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.theme_startblue)),
                3, price.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvTicketPrice.setText(styledText);

    }

    @Override
    public void updateCountDown(String s) {
        // A non-empty value is shown as the remaining countdown on the button; an empty value ends
        // the countdown, enables back navigation, and restyles the button.
        if (!s.isEmpty()) {
            mBtnBackHomePage.setText(getString(R.string.back_home_page_s, s));
        } else {
            canBack = true;
            mBtnBackHomePage.setEnabled(true);
            mBtnBackHomePage.setText(R.string.back_home_page);
            mBtnBackHomePage.setBackground(getResources().getDrawable(R.drawable.bg_btn_blue_gradient));
        }
    }

    @Override
    public void showLoading() {
        if (mDialog == null || mDialog.isShowing()) {
            return;
        }
        mDialog.show();
    }

    @Override
    public void hideLoading() {
        if (mDialog == null || !mDialog.isShowing()) {
            return;
        }
        mDialog.dismiss();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    public void killSelf() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // While canBack is false the back key does nothing at all, because super.onBackPressed is
        // never called.
        if (canBack) { // 等于true  首页是否可以点击
            // 点返回键后的逻辑
            finish();
            countDownTimer.cancel();//取消倒计时
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled so its onFinish cannot query after destroy; nulling it makes a
        // repeated destroy harmless.
        if (countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
