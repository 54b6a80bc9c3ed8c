/*
 * Shows notices in a RecyclerView and tracks which ones the current customer has read, using a
 * local LitePal table of MsgReaded rows matched by notice id and customer id. convert reads the
 * logged-in customer from CommonSPUtils, queries that table to pick the read or unread badge, and
 * installs a click listener. A click on an unread notice reports it through
 * MsgModel.uploadNoticeStatus. Only when the reply's result code equals "00000" does it save a
 * MsgReaded row; the badge flips to read at once either way. When the message type is "1", the
 * click also opens a detail dialog.
 */
package com.fenvolin.custombususercenter.mvp.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenvolin.common.entity.LoginResponse;
import com.fenvolin.common.net.CustomBusAllResponseListener;
import com.fenvolin.common.net.CustomBusBaseResponse;
import com.fenvolin.common.utils.CommonSPUtils;
import com.fenvolin.common.utils.DeviceUtils;
import com.fenvolin.common.utils.DialogUtils;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewAdapter;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewHolder;
import com.fenvolin.custombususercenter.R;
import com.fenvolin.custombususercenter.custom.HalfAngleTextView;
import com.fenvolin.custombususercenter.mvp.body.GetMyNoticeResponse;
import com.fenvolin.custombususercenter.mvp.body.MsgReaded;
import com.fenvolin.custombususercenter.mvp.model.MsgModel;

import java.util.List;

import org.litepal.LitePal;

public class MsgAdapter extends BaseRecycleViewAdapter<GetMyNoticeResponse.MyNoticeBean> {

    private Activity mActivity;
    /**
     * Compared against "1" on each click to decide whether the detail dialog opens; any other
     * value, including null, only updates the badge.
     */
    private String mMsgType;

    public MsgAdapter(Activity activity, String msgType) {
        mActivity = activity;
        mMsgType = msgType;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.rv_item_my_notice;
    }

    @Override
    public void convert(BaseRecycleViewHolder holder, final GetMyNoticeResponse.MyNoticeBean myNoticeBean, int position) {
        LoginResponse loginResponse = CommonSPUtils.getUserInfo(mActivity);
        // With no stored login the customer id becomes the empty string, so lookups and saved rows
        // then use "" as custId.
        final String custId = loginResponse == null ? "" : loginResponse.getCustId();
        TextView tvNoticeTime = (TextView) holder.getView(R.id.tv_notice_time);
        tvNoticeTime.setText(myNoticeBean.getSendTime());

        TextView tvNoticeContent = (TextView) holder.getView(R.id.tv_notice_content);
        tvNoticeContent.setText(myNoticeBean.getNoticeContent());

        final TextView tvReadState = (TextView) holder.getView(R.id.tv_read_state);
        // A notice without an id cannot be matched in the table, so on bind it is shown as unread.
        if (!TextUtils.isEmpty(myNoticeBean.getNoticeId())) {
            // The query runs synchronously inside convert on every bind. A notice counts as read
            // when any matching row exists, whatever that row's hasReaded value.
            List<MsgReaded> msgReadedList = LitePal.where("noticeId = ? and custId = ?", myNoticeBean.getNoticeId(), custId).find(MsgReaded.class);
            if (msgReadedList == null || msgReadedList.isEmpty()) {
                tvReadState.setBackgroundResource(R.drawable.bg_orange_bottom_radius);
                tvReadState.setText(R.string.user_center_un_read);
            } else {
                tvReadState.setBackgroundResource(R.drawable.bg_blue_bottom_radius);
                tvReadState.setText(R.string.user_center_has_read);
            }
        } else {
            tvReadState.setBackgroundResource(R.drawable.bg_orange_bottom_radius);
            tvReadState.setText(R.string.user_center_un_read);
        }

        holder.getView(R.id.rl_content_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(myNoticeBean.getNoticeId())) {
                    final String noticeId = myNoticeBean.getNoticeId();
                    // The table is checked again at click time, so a notice already stored as read
                    // is not uploaded a second time from this row.
                    List<MsgReaded> msgReadedList = LitePal.where("noticeId = ? and custId = ?", myNoticeBean.getNoticeId(), custId).find(MsgReaded.class);
                    if (msgReadedList == null || msgReadedList.isEmpty()) {
                        new MsgModel(mActivity.getApplication()).uploadNoticeStatus(noticeId, new CustomBusAllResponseListener<CustomBusBaseResponse>() {
                            @Override
                            public void onSuccess(CustomBusBaseResponse response) {
                                // If the upload fails or returns any other code, no row is stored.
                                // The next bind of this notice then shows it as unread, even
                                // though the badge was set to read below.
                                if (response.getResultCode().equals("00000")) {
                                    MsgReaded msgReaded = new MsgReaded();
                                    msgReaded.setNoticeId(noticeId);
                                    msgReaded.setCustId(custId);
                                    msgReaded.setHasReaded(true);
                                    msgReaded.save();
                                }
                            }

                            @Override
                            public void onError(Throwable throwable, String errMsg) {

                            }
                        });
                    }
                }

                // Set immediately without waiting for the upload, so every click shows the badge
                // as read, including clicks on notices with no id.
                tvReadState.setBackgroundResource(R.drawable.bg_blue_bottom_radius);
                tvReadState.setText(R.string.user_center_has_read);
                if (TextUtils.equals("1", mMsgType)) {
                    showSystemNoticeDetailDialog(myNoticeBean);
                }

            }
        });
    }

    private void showSystemNoticeDetailDialog(GetMyNoticeResponse.MyNoticeBean myNoticeBean) {
        View customView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_my_notice, null);
        final Dialog dialog = DialogUtils.createCustomDialog(mActivity, customView);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 288 by 278 dp are converted to pixels with the application context and written into the
        // window's layout params before show().
        lp.width = (int) DeviceUtils.dpToPixel(mActivity.getApplicationContext(), 288);
        lp.height = (int) DeviceUtils.dpToPixel(mActivity.getApplicationContext(), 278);
        dialog.show();

        // These views belong to customView, so they can be filled after show(); each dialog gets
        // fresh views from a new inflation.
        TextView tvNoticeTitle = (TextView) customView.findViewById(R.id.tv_notice_title);
        tvNoticeTitle.setText(myNoticeBean.getNoticeTitle());

        TextView tvNoticeTime = (TextView) customView.findViewById(R.id.tv_notice_time);
        tvNoticeTime.setText(myNoticeBean.getSendTime());

        HalfAngleTextView tvNoticeContent = (HalfAngleTextView) customView.findViewById(R.id.tv_notice_content);
        tvNoticeContent.setText(myNoticeBean.getNoticeContent());

        View ivCloseDialog = customView.findViewById(R.id.iv_close_dialog);
        ivCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
}
