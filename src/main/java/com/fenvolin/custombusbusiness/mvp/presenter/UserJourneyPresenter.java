/*
 * Drives a paged journey list and a trip-cancellation flow for one view. getData resets to page 1
 * and LoadMoreData advances mPageNum, and both end in getUserJourneyData, which sends the order
 * id, business type, journey type and page to the model and appends each non-empty page to the
 * shared adapter. cancleTrip records the order number in orderDetailId and sends a cancellation. A
 * reply with a row opens a refund breakdown dialog held in window, whose confirm button calls
 * cancleTrip again with that number, and an empty reply reports success and closes that dialog.
 * onDestroy drops the adapter, so no list call may follow it.
 */
package com.fenvolin.custombusbusiness.mvp.presenter;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolin.common.MultiClickListener;
import com.fenvolin.common.base.BasePresenter;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.common.utils.DeviceUtils;
import com.fenvolin.common.utils.DialogUtils;
import com.fenvolin.common.utils.NumberFormatUtils;
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.mvp.adapter.JourneyAdapter;
import com.fenvolin.custombusbusiness.mvp.contract.UserJourContract;
import com.fenvolin.custombusbusiness.mvp.entity.CancelOrderBean;
import com.fenvolin.custombusbusiness.mvp.entity.MyJourneyResponse;

import java.text.DecimalFormat;
import java.util.List;

/**
 * @Describe 用户行程
 */
public class UserJourneyPresenter extends BasePresenter<UserJourContract.JournerView,UserJourContract.JourneyModel>{

    /**
     * Sent with every list request, together with orderId and orderBusinessType; all three are
     * fixed at construction.
     */
    private String mJourneyType;
    /**
     * One-based page of the latest list request: set to 1 by getData, raised by LoadMoreData,
     * lowered again when a load-more fails.
     */
    private int mPageNum;
    private JourneyAdapter mJourneyAdapter;
    private String orderId;
    private String orderBusinessType;
    /**
     * Order number of the latest cancleTrip call; the dialog's confirm button sends the
     * cancellation again for this number.
     */
    private String orderDetailId;
    /**
     * Dialog currently showing a refund breakdown, null until the first one; cancleSuccess and the
     * close buttons dismiss it.
     */
    private Dialog window;

    public UserJourneyPresenter(Application mApplication, UserJourContract.JournerView mRootView,
                                UserJourContract.JourneyModel mModel, String journeyType, JourneyAdapter mAdapter,
                                String mOrderId, String mOrderBusinessType) {
        super(mApplication, mRootView, mModel);
        this.mJourneyType = journeyType;
        this.mJourneyAdapter = mAdapter;
        this.orderId = mOrderId;
        this.orderBusinessType= mOrderBusinessType;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this the adapter is null, so getData(true) or a later list reply reaching
        // onSuccess or onError would dereference null.
        this.mJourneyAdapter = null;
    }

    /**
     * Only a plain first load (neither refresh nor load-more) shows the full loading view; refresh
     * and load-more rely on their own indicators, which responseFinishAsRootViewExist hides.
     */
    public void getUserJourneyData(String pageNum, boolean isRefresh, boolean isLoadMore) {
        if (!isRefresh && !isLoadMore) {
            mRootView.showLoading();//显示加载
        }

        mModel.getUserjourneyData(orderId,orderBusinessType,mJourneyType,
                pageNum, new CustomBusResponseListener<MyJourneyResponse>() {
                    @Override
                    public void onSuccess(List<MyJourneyResponse> data) {
                        // A null or empty reply changes nothing; only the first element is read,
                        // and its rows are appended rather than replacing the list, which is why a
                        // refresh must clear the adapter first.
                        if(data != null && !data.isEmpty()){
                            MyJourneyResponse journeyResponse = data.get(0);
                            if(journeyResponse.getList() != null && journeyResponse.getList().size() > 0){
                                mRootView.showJourneyEmpty(false);
                                mJourneyAdapter.addData(journeyResponse.getList());
                            }else{
                                // An empty page passes true here, while a finished request past
                                // page 1 passes false; the empty state appears only if earlier
                                // pages added no rows.
                                mRootView.hideLoadMoreLayout(true);//隐藏加载布局.
                                if(mJourneyAdapter.getmData().isEmpty()){
                                    mRootView.showJourneyEmpty(true);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e, String errorMessage) {
                        // A failed load-more steps the page back so it is requested again. The
                        // empty state appears only if no rows are listed.
                        if(isLoadMore && mPageNum > 1 && String.valueOf(mPageNum).equals(pageNum)){
                            mPageNum--;
                        }
                        if(mJourneyAdapter.getmData().isEmpty()){
                            mRootView.showJourneyEmpty(true);
                        }
                    }

                    @Override
                    public boolean responseFinishAsRootViewExist() {
                        // View cleanup runs only while the view exists, and the same check is
                        // returned to the listener.
                        if(asRootViewExist()){
                            if(isRefresh){
                                //隐藏刷新页面
                                mRootView.hideRefreshLayout();

                            }else{
                                mRootView.hideLoading();//隐藏加载页面
                                if(mPageNum > 1){
                                    mRootView.hideLoadMoreLayout(false);
                                }
                            }
                        }
                        return asRootViewExist();
                    }
                });
    }

    public void cancleTrip(String orderNo,String cancelReason) {
        this.orderDetailId = orderNo;
        mRootView.showLoading();
        mModel.cancelJourney(orderNo,cancelReason,orderBusinessType,new CustomBusResponseListener<CancelOrderBean>() {
            @Override
            public void onSuccess(List<CancelOrderBean> data) {
                mRootView.hideLoading();
                // An empty reply is handled as a completed cancellation: the view is told and any
                // open breakdown dialog is dismissed; a row instead opens the dialog so the user
                // can confirm.
                if(data == null || data.isEmpty()){
                    mRootView.cancelSuccess();
                    cancleSuccess();
                }else {
                    CancelOrderBean cancelOrderBean = data.get(0);
                    showCancelTripDialog(cancelOrderBean);
                }

            }

            @Override
            public void onError(Throwable e, String errorMessage) {
                mRootView.hideLoading();//隐藏加载
                mRootView.showMessage(errorMessage);
            }

            @Override
            public boolean responseFinishAsRootViewExist() {
                return asRootViewExist();
            }
        });
    }

    /**
     * No guard against overlapping calls: each call raises mPageNum and sends its own request.
     */
    public void LoadMoreData() {
        // The page advances before the request and steps back if the request fails.
        mPageNum++;
        getUserJourneyData(String.valueOf(mPageNum),false,true);
    }

    /**
     * Page 1 is always requested; without a refresh the adapter keeps its rows and the new page is
     * appended after them.
     */
    public void getData(boolean isRefresh) {
        //重置页码
        this.mPageNum = 1;
        if (isRefresh) {
            mJourneyAdapter.clearData();
        }
        getUserJourneyData(String.valueOf(mPageNum), isRefresh,
                false);
    }

    public void showCancelTripDialog(CancelOrderBean cancelOrderBean) {

        View dialogView = mRootView.getJourneyActivity().getLayoutInflater().inflate(R.layout.dialog_cancle_trip, null);

        TextView tv_cancel_trip_nums = (TextView) dialogView.findViewById(R.id.tv_cancel_trip_nums);
        TextView tv_select_cancel_trip_price = (TextView) dialogView.findViewById(R.id.tv_select_cancel_trip_price);
        TextView tv_refund_trip_handling_fee = (TextView) dialogView.findViewById(R.id.tv_refund_trip_handling_fee);
        TextView tv_total_refund_price = (TextView) dialogView.findViewById(R.id.tv_total_refund_price);
        TextView tv_actual_refund_price = (TextView) dialogView.findViewById(R.id.tv_actual_refund_price);
        ImageView iv_dialog_close = (ImageView) dialogView.findViewById(R.id.iv_dialog_close);
        //设置退订手续费

        String s = mRootView.getJourneyActivity().getString(R.string.refund_fee,new DecimalFormat("0").format((Float.parseFloat(cancelOrderBean.getCharge()) * 100)));
        tv_refund_trip_handling_fee.setText(s);
        //设置取消乘车数量
        String refundTicketCount = cancelOrderBean.getRefundTicketCount();
        tv_cancel_trip_nums.setText(mRootView.getJourneyActivity().getString(R.string.number, refundTicketCount));
        //设置取消票的支付
        String s1 = NumberFormatUtils.priceToShow(cancelOrderBean.getPayAmt()).isEmpty() ? "0" : NumberFormatUtils.priceToShow(cancelOrderBean.getPayAmt());
        tv_select_cancel_trip_price.setText(mRootView.getJourneyActivity().getString(R.string.element, s1));
        //设置总计退款
        tv_total_refund_price.setText(mRootView.getJourneyActivity().getString(R.string.element, NumberFormatUtils.priceToShow(cancelOrderBean.getChargeAmt())));
        //设置实际退款
        String s2 = NumberFormatUtils.priceToShow(cancelOrderBean.getRefundAmt()).isEmpty() ? "0" : NumberFormatUtils.priceToShow(cancelOrderBean.getRefundAmt());
        tv_actual_refund_price.setText(mRootView.getJourneyActivity().getString(R.string.element, s2));
        ImageView iv_cancle_refund = (ImageView) dialogView.findViewById(R.id.iv_cancle_refund);
        ImageView iv_cancel_sure_refund = (ImageView) dialogView.findViewById(R.id.iv_cancel_sure_refund);
        //获取自定义的dialog
        window = DialogUtils.createCustomDialog(mRootView.getJourneyActivity(), dialogView);

        WindowManager.LayoutParams layoutParams = window.getWindow().getAttributes();
        //设置宽高
        layoutParams.width = (int) DeviceUtils.dpToPixel(mApplication, 288);
        layoutParams.height = (int) DeviceUtils.dpToPixel(mApplication, 358);
        // Tapping outside does not close it; only the close and cancel icons dismiss it, or
        // cancleSuccess after a confirmed cancellation.
        window.setCanceledOnTouchOutside(false);
        window.show();
        iv_dialog_close.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if(window != null && window.isShowing()){
                    window.dismiss();
                }
            }
        });

        iv_cancle_refund.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if(window != null && window.isShowing()){
                    window.dismiss();
                }
            }
        });
        iv_cancel_sure_refund.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Sends the cancellation again for the stored order number with reason "2"; the
                // dialog stays open until a reply arrives.
                cancleTrip(orderDetailId,"2");
            }
        });

    }

    /**
     * Safe to call when no dialog was ever shown, because window is checked for null first.
     */
    public void cancleSuccess() {
        if(window != null && window.isShowing()){
            window.dismiss();
        }
    }
}
