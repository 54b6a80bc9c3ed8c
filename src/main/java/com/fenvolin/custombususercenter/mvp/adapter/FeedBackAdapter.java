/*
 * Binds one past feedback entry per RecyclerView row. convert fills the time, content and reply
 * text straight from the bean, and picks the handled or unhandled label from asHandled(). The base
 * adapter supplies the row layout from getItemLayoutId and calls convert for each position, so
 * convert runs again each time a reused row is rebound.
 */
package com.fenvolin.custombususercenter.mvp.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.fenvolin.common.widget.recycleview.BaseRecycleViewAdapter;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewHolder;
import com.fenvolin.custombususercenter.R;
import com.fenvolin.custombususercenter.mvp.body.HistoryFeedBackResponse;

public class FeedBackAdapter extends BaseRecycleViewAdapter<HistoryFeedBackResponse.HistoryFeedBackBean> {

    private Activity mActivity;

    public FeedBackAdapter(Activity activity) {
        mActivity = activity;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.rv_item_history_feed_back;
    }

    @Override
    public void convert(BaseRecycleViewHolder holder, final HistoryFeedBackResponse.HistoryFeedBackBean historyFeedBackBean, int position) {

        TextView tvFeedBackTime = (TextView) holder.getView(R.id.tv_feed_back_time);
        tvFeedBackTime.setText(historyFeedBackBean.getTime());


        TextView tvFeedBackContent = (TextView) holder.getView(R.id.tv_feed_back_content);
        tvFeedBackContent.setText(historyFeedBackBean.getContent());

        TextView tvFeedBackReply = (TextView) holder.getView(R.id.tv_feed_back_reply);
        tvFeedBackReply.setText(historyFeedBackBean.getReplyContent());


        TextView tvHandleState = (TextView) holder.getView(R.id.tv_handle_state);
        // Both branches pass a string resource id, which TextView.setText resolves from resources.
        // The label is overwritten on every bind, so a reused row does not keep the previous
        // entry's state.
        tvHandleState.setText(historyFeedBackBean.asHandled() ? R.string.user_center_feed_back_handled : R.string.user_center_feed_back_un_handled);

    }
}
