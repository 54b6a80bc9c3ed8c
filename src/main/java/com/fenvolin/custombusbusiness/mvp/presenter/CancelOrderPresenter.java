/*
 * Cancels an order and, when the server returns refund details, shows a dialog with the fee
 * breakdown for confirmation. cancelOrder saves the order id and reason in fields before calling
 * the model. A non-empty result goes to showCancelPopup, while an empty one counts as a finished
 * cancellation: the view is told and any open dialog is closed. showDialog fills the dialog
 * according to ticket type, and its confirm button reruns cancelOrder with the saved id and reason
 * and cancel type "2". cancelOrder must therefore have run before that button is pressed.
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
import com.fenvolin.custombusbusiness.mvp.contract.CancelOrderContract;
import com.fenvolin.custombusbusiness.mvp.entity.CancelOrderBean;

import java.text.DecimalFormat;
import java.util.List;

public class CancelOrderPresenter extends BasePresenter<CancelOrderContract.View, CancelOrderContract.Model> {
    /**
     * Holds the dialog currently shown; each showDialog call replaces the reference.
     */
    private Dialog window;
    /**
     * Saved by cancelOrder so that the confirm button can resend the same order.
     */
    private String orderId;
    private String reason;

    /**
     * Ticket type codes as they appear in CancelOrderBean.getTicketType.
     */
    private static final String ONE_DAY_TICKET = "1";
    private static final String MONTH_TICKET = "2";
    private static final String MULTI_DAY_TICKET = "3";

    public CancelOrderPresenter(Application application, CancelOrderContract.View rootView, CancelOrderContract.Model model) {
        super(application, rootView, model);
    }

    public void cancelOrder(String id, String cancelreason, String cancelType) {
        // Stored before the request so that a later confirmation reuses them.
        orderId = id;
        reason = cancelreason;
        mRootView.showLoading();
        mModel.cancelOrder(id, cancelType, cancelreason, new CustomBusResponseListener<CancelOrderBean>() {

            @Override
            public boolean responseFinishAsRootViewExist() {
                return asRootViewExist();
            }

            @Override
            public void onSuccess(List<CancelOrderBean> objects) {
                mRootView.hideLoading();
                // A non-empty list carries refund details that the user still has to confirm.
                if(objects!=null&&!objects.isEmpty()){
                    CancelOrderBean orderBean = objects.get(0);
                    mRootView.showCancelPopup(orderBean);
                }else{
                    // A null or empty list means the cancellation went through, so an open dialog
                    // is closed.
                    mRootView.showCacenSuccess();
                    cancleSuccess();
                }
            }

            @Override
            public void onError(Throwable t, String msg) {
                mRootView.hideLoading();
                mRootView.showMessage(msg);
            }
        });
    }

    public void showDialog(CancelOrderBean orderBean){
        View customView = mRootView.getActivity().getLayoutInflater().inflate(R.layout.cancel_order_dialog, null);
        TextView tvAlreadyConsumed = customView.findViewById(R.id.tv_already_consumed);
        TextView tvAmountOfPayment = customView.findViewById(R.id.tv_amount_of_payment);
        TextView tvTotalRefundAmount = customView.findViewById(R.id.tv_total_refund_amount);

        TextView tvCancleFourRight = customView.findViewById(R.id.tv_cancle_four_right);//第四个的实退金额
        TextView tvTextFour = customView.findViewById(R.id.tv_text_four);

        TextView tvTicketPrice = customView.findViewById(R.id.tv_ticket_price);
        TextView tvOrderRefundPrice = customView.findViewById(R.id.tv_order_refund_price);
        TextView tvAllEfundAmount = customView.findViewById(R.id.tv_all_efund_amount);
        ImageView ivCancelOrderOne = customView.findViewById(R.id.iv_cancel_order_one);
        ImageView ivCancleOrderTwo = customView.findViewById(R.id.iv_cancle_order_two);
        ImageView ivCancleOrderThere = customView.findViewById(R.id.iv_cancle_order_there);
        ImageView ivCancleOrderFour = customView.findViewById(R.id.iv_cancle_order_four);
        ImageView ivDialogClose = customView.findViewById(R.id.iv_dialog_close);

//                1  单次
//                2  月票
//                3  多次

        if (orderBean.getTicketType().equals(ONE_DAY_TICKET)) {//单次票
            // Single ticket: the rows show the paid amount, the refund fee and the total refund.
            tvTicketPrice.setText(R.string.order_price);
            ivCancelOrderOne.setImageResource(R.drawable.icon_cancel_consumption);
            ivCancleOrderTwo.setImageResource(R.drawable.icon_refund_fee);
            ivCancleOrderThere.setImageResource(R.drawable.icon_cancel_total);
            // The charge is parsed as a float, multiplied by 100 and formatted with no decimals,
            // so "0.05" shows as 5. A null or non-numeric charge makes parseFloat throw.
            tvOrderRefundPrice.setText(mRootView.getActivity().getString(R.string.refund_fee,new DecimalFormat("0").format(Float.parseFloat(orderBean.getCharge()) * 100)));
            tvAllEfundAmount.setText(R.string.total_refund_amount);
            tvTicketPrice.setText(R.string.order_price);
            tvAllEfundAmount.setText(R.string.all_refund_price);
            // payAmt is turned into a string for priceToShow, and an empty formatted result falls
            // back to "0".
            tvAlreadyConsumed.setText(mRootView.getActivity().getString(R.string.element,(NumberFormatUtils.priceToShow(orderBean.getPayAmt() + "").isEmpty())?"0":NumberFormatUtils.priceToShow(orderBean.getPayAmt() + "")));

            // For this type the paid row shows the charge amount and the total row shows the
            // refund amount, with no "0" fallback.
            tvAmountOfPayment.setText(mRootView.getActivity().getString(R.string.element,NumberFormatUtils.priceToShow(orderBean.getChargeAmt())));
            tvTotalRefundAmount.setText(mRootView.getActivity().getString(R.string.element,NumberFormatUtils.priceToShow(orderBean.getRefundAmt())));

        } else if (orderBean.getTicketType().equals(MONTH_TICKET)) {//月票
            ivCancelOrderOne.setImageResource(R.drawable.icon_cancel_consumption);
            ivCancleOrderTwo.setImageResource(R.drawable.icon_cancel_payment);
            ivCancleOrderThere.setImageResource(R.drawable.icon_cancel_total);

            // Month ticket: the rows show what has been consumed, what was paid and the total
            // refund.
            tvTicketPrice.setText(R.string.consumption);
            tvOrderRefundPrice.setText(R.string.order_all_payment_price);
            tvAllEfundAmount.setText(R.string.all_refund_price);

            // days_price takes the ride count and the consumed amount, and an empty formatted
            // amount becomes "0".
            tvAlreadyConsumed.setText(mRootView.getActivity().getString(R.string.days_price,orderBean.getHasRideCount(),(NumberFormatUtils.priceToShow(orderBean.getHasConsumeAmt()).isEmpty())?"0":NumberFormatUtils.priceToShow(orderBean.getHasConsumeAmt())));
            tvAmountOfPayment.setText(mRootView.getActivity().getString(R.string.element,(!NumberFormatUtils.priceToShow(orderBean.getPayAmt()).isEmpty())?NumberFormatUtils.priceToShow(orderBean.getPayAmt()):"0"));
            tvTotalRefundAmount.setText(mRootView.getActivity().getString(R.string.element,NumberFormatUtils.priceToShow(orderBean.getRefundAmt())));
        } else if (orderBean.getTicketType().equals(MULTI_DAY_TICKET)){
            // Multi-ride ticket uses all four rows; the third row's label carries the refund fee
            // and the fourth row shows the refund.
            ivCancelOrderOne.setImageResource(R.drawable.icon_cancel_consumption);
            ivCancleOrderTwo.setImageResource(R.drawable.icon_cancel_payment);
            ivCancleOrderThere.setImageResource(R.drawable.icon_refund_fee);
            ivCancleOrderFour.setImageResource(R.drawable.icon_cancel_total);

            tvTicketPrice.setText(R.string.consumption);
            tvOrderRefundPrice.setText(R.string.order_all_payment_price);
            tvAllEfundAmount.setText(mRootView.getActivity().getString(R.string.refund_fee,new DecimalFormat("0").format(Float.parseFloat(orderBean.getCharge()) * 100)));


            tvTextFour.setText(R.string.all_refund_price);
            tvAlreadyConsumed.setText(mRootView.getActivity().getString(R.string.days_price,orderBean.getHasRideCount(),(NumberFormatUtils.priceToShow(orderBean.getHasConsumeAmt()).isEmpty())?"0":NumberFormatUtils.priceToShow(orderBean.getHasConsumeAmt())));
            tvAmountOfPayment.setText(mRootView.getActivity().getString(R.string.element,(NumberFormatUtils.priceToShow(orderBean.getPayAmt()).isEmpty())?"0":NumberFormatUtils.priceToShow(orderBean.getPayAmt())));
            // In this layout the third row's value is the charge amount, while the fourth row's
            // value below carries the refund amount.
            tvTotalRefundAmount.setText(mRootView.getActivity().getString(R.string.element,NumberFormatUtils.priceToShow(orderBean.getChargeAmt())));
            tvCancleFourRight.setText(mRootView.getActivity().getString(R.string.element,(!NumberFormatUtils.priceToShow(orderBean.getRefundAmt()).isEmpty())?NumberFormatUtils.priceToShow(orderBean.getRefundAmt()):"0"));
        }

        ImageView ivCancleRefund = customView.findViewById(R.id.iv_cancle_refund);
        ImageView ivCancelSureRefund = customView.findViewById(R.id.iv_cancel_sure_refund);
        // The dialog is built only after its content is filled; any earlier dialog reference is
        // overwritten.
        window = DialogUtils.createCustomDialog(mRootView.getActivity(), customView);
        // The size is written into the window attributes as 288 by 358 dp converted to pixels.
        WindowManager.LayoutParams attributes = window.getWindow().getAttributes();
        attributes.width = (int) DeviceUtils.dpToPixel(mApplication, 288);
        attributes.height = (int) DeviceUtils.dpToPixel(mApplication, 358);
        // Touching outside does not close the dialog; only the close and refuse buttons do.
        window.setCanceledOnTouchOutside(false);
        window.show();

        ivDialogClose.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (window != null && window.isShowing()) {
                    window.dismiss();
                }
            }
        });
        // The refuse button only closes the dialog, the same as the close icon.
        ivCancleRefund.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (window != null && window.isShowing()) {
                    window.dismiss();
                }
            }
        });
        ivCancelSureRefund.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Resends the cancellation with type "2" using the saved id and reason. The dialog
                // stays open until a later empty result calls cancleSuccess; an error only shows a
                // message.
                cancelOrder(orderId, reason, "2");
            }
        });

    }

    /**
     * Public so the view can also close the dialog; does nothing when no dialog is showing.
     */
    public void cancleSuccess() {
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }
}
