/*
 * Feeds a RecyclerView that shows one of two data sets: past transfer searches (mTransfers) when
 * mAsHistory is true, or route plans (mLinePlans) otherwise. It can add an optional header row at
 * position 0 and an optional footer row at the end. getItemCount, getItemViewType and
 * onBindViewHolder all derive the row count and the data index from the same header and footer
 * fields and getCurrentListSize, so the three must stay consistent. Every data row inflates one
 * shared layout and hides the part that belongs to the other mode. Tapping a history row hands its
 * Transfer to the registered listener, and tapping a plan row opens TransPlanNewActivity.
 */
package com.fenvolin.busride.busline.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvolin.busride.busline.R;
import com.fenvolin.busride.busline.entity.LinePlanBean;
import com.fenvolin.busride.busline.model.Transfer;
import com.fenvolin.busride.busline.ui.TransPlanNewActivity;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class XiaomaLinePlanAdapter extends RecyclerView.Adapter<BaseRecycleViewHolder> {
    
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_NORMAL = 2;
    
    private Activity mContext;
    /**
     * Selects which list backs the data rows; it starts true, so a new adapter shows the history
     * list.
     */
    private boolean mAsHistory = true;
    
    private List<Transfer> mTransfers;
    private List<LinePlanBean> mLinePlans;
    /**
     * Receives taps on history rows; while it is null those taps do nothing.
     */
    private TransferOnCliclListener mTransferOnCliclListener;
    
    private View mHeaderView;
    private View mFooterView;

    /**
     * Passed unchanged as intent extras when a plan row opens TransPlanNewActivity.
     */
    private String departName;
    private String arriveName;
    
    /**
     * Every Html.fromHtml call here uses this getter, so each <img> tag, whatever its src, becomes
     * the trans_stop_orientation drawable; setBounds to the intrinsic size is needed or the span
     * draws with empty bounds.
     */
    private Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            Drawable d = mContext.getResources().getDrawable(R.drawable.trans_stop_orientation);
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            return d;
        }
    };
    
    public XiaomaLinePlanAdapter(Activity context) {
        this.mContext = context;
        mTransfers = new ArrayList<>();
        mLinePlans = new ArrayList<>();
    }

    public void setArriveName(String arriveName) {
        this.arriveName = arriveName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    /**
     * Changes which list getItemCount reports, but posts no change notification by itself.
     */
    public void setmAsHistory(boolean asHistory) {
        this.mAsHistory = asHistory;
    }
    
    public boolean asHistory() {
        return mAsHistory;
    }
    
    /**
     * Copies the caller's list into the adapter's own list, so later changes to the caller's list
     * are not seen; no change notification is posted here.
     */
    public void setTransfers(List<Transfer> transfers) {
        this.mTransfers.clear();
        this.mTransfers.addAll(new ArrayList<>(transfers));
    }
    
    public void setLinePlans(List<LinePlanBean> linePlans) {
        this.mLinePlans.clear();
        this.mLinePlans.addAll(new ArrayList<>(linePlans));
    }
    
    @Override
    public BaseRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            // 将头部view 做一个配置 然后返回
            return new BaseRecycleViewHolder(mHeaderView);
        }
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            //配置尾部view
            return new BaseRecycleViewHolder(mFooterView);
        }
        // Any other view type gets a fresh item_line_plan row, while header and footer rows reuse
        // the same View instances each time they are requested.
        BaseRecycleViewHolder baseViewHolder = new BaseRecycleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_line_plan, null));
        return baseViewHolder;
    }
    
    @Override
    public void onBindViewHolder(final BaseRecycleViewHolder holder, int position) {
        // 如果是头部或者是尾部，直接返回
        if (getItemViewType(position) == TYPE_NORMAL) {
            // Adapter positions include the header row at 0 when it is set, so the data index is
            // then position minus one.
            int index = mHeaderView == null ? position : position - 1;
            // Plan mode hides R.id.ll_history because only the first history row uses it, and a
            // recycled row may still show it.
            if (mAsHistory) {
                setHistoryTransferItemView(holder, index);
            } else {
                holder.getView(R.id.ll_history).setVisibility(View.GONE);
                setLinePlanItemView(holder, index);
            }
            return;
        }
    }
    
    @Override
    public int getItemCount() {
        // Each attached header or footer adds one row to the data count; for example, 5 transfers
        // with both set gives 7 rows: header at 0, data at 1..5 (indexes 0..4), footer at 6.
        if (mHeaderView == null && mFooterView == null) {
            return getCurrentListSize();
        } else if (mHeaderView == null && mFooterView != null) {
            return getCurrentListSize() + 1;
        } else if (mHeaderView != null && mFooterView == null) {
            return getCurrentListSize() + 1;
        } else {
            return getCurrentListSize() + 2;
        }
    }
    
    public void setHeaderView(View headerView) {
        this.mHeaderView = headerView;
        // The field is set before notifying, so the count the RecyclerView reads already includes
        // the header.
        this.notifyItemInserted(0);
    }
    
    public void setFooterView(View footerView) {
        this.mFooterView = footerView;
        // Setting a footer also switches to history mode, so the footer only follows the transfer
        // list; the field is set first, so getItemCount()-1 is the footer's own position.
        this.mAsHistory = true;
        notifyItemInserted(getItemCount()-1);
    }
    
    public void removeFooterView() {
        if (mFooterView != null) {
            // Notifies before clearing the field, so getItemCount still counts the footer and the
            // index removed is the footer's position.
            notifyItemRemoved(getItemCount() - 1);
            mFooterView = null;
        }
    }

    private int getCurrentListSize() {
        // Both getItemCount and the data index in onBindViewHolder depend on this same flag, so
        // switching mode changes the row count.
        return mAsHistory ? mTransfers.size() : mLinePlans.size();
    }
    
    @Override
    public int getItemViewType(int position) {
        // With neither extra view, every position is a data row.
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }
        // When a header view is set, position 0 is reported as the header row.
        if (mHeaderView != null && position == 0) {
            //头部View
            return TYPE_HEADER;
        }
        if (mFooterView != null) {
            // The footer check uses the full count; for example, 3 plans with header and footer
            // give a count of 5, so the footer is at 4.
            if (position == getItemCount() - 1) {
                //底部View
                return TYPE_FOOTER;
            }
        }
        return TYPE_NORMAL;
    }
    
    /**
     * 显示历史搜索的换乘条目
     */
    private void setHistoryTransferItemView(final BaseRecycleViewHolder holder, final int position) {
        ((RelativeLayout) holder.getView(R.id.line_plan_tail)).setVisibility(View.GONE);
        LinearLayout linearHistory = (LinearLayout) holder.getView(R.id.linear_history);
        linearHistory.setVisibility(View.VISIBLE);
        TextView histroyStart = (TextView) holder.getView(R.id.histroy_start);
        // This is the same linear_history view as linearHistory, not R.id.ll_history, which is
        // handled separately below.
        LinearLayout ll_history = (LinearLayout) holder.getView(R.id.linear_history);
        
        if (mTransfers != null && mTransfers.size() > 0) {
            // R.id.ll_history shows only on the first data row; rows are recycled, so every other
            // row must hide it explicitly.
            if (position == 0) {
                holder.getView(R.id.ll_history).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.ll_history).setVisibility(View.GONE);
            }
            ll_history.setVisibility(View.VISIBLE);
            Transfer transfer = mTransfers.get(position);
            
            // The image tag between start and end becomes the direction drawable through
            // imageGetter.
            String text = transfer.getStartPosition() + " <img src=\'\'></img> " + transfer.getEndPosition();
            // The inserted segment " <img src=''></img> " is 20 characters long; it is found at
            // index 0 only when the start position is an empty string, and then substring(20)
            // leaves just the end position, for example "" + segment + "B" gives "B".
            int i = text.indexOf(" <img src=\'\'></img>");
            if (i == 0) {
                // 起点为空时去掉开头的箭头图片
                text = text.substring(20, text.length());
            }
            
            Spanned sp = Html.fromHtml(text, imageGetter, null);
            histroyStart.setText(sp);
        }
        
        // The click reads mTransfers at tap time with the captured data index, so it uses whatever
        // the list holds then.
        linearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mTransferOnCliclListener) {
                    mTransferOnCliclListener.searchRout(mTransfers.get(position));
                }
            }
        });
    }
    
    /**
     * Fills a plan row: the title is rendered as HTML with img tags turned into the direction
     * drawable, the subtitle as plain text, up to four tag icons come from getRightTag, and the
     * row tail opens the plan details.
     */
    private void setLinePlanItemView(BaseRecycleViewHolder holder, final int position) {
        ((LinearLayout)holder.getView(R.id.linear_history)).setVisibility(View.GONE);
        RelativeLayout line_plan_tail = (RelativeLayout) holder.getView(R.id.line_plan_tail);
        line_plan_tail.setVisibility(View.VISIBLE);
        TextView discribleView = (TextView) holder.getView(R.id.discribleView);
        TextView distanceView = (TextView) holder.getView(R.id.distanceView);

        ImageView line_one_type = (ImageView) holder.getView(R.id.line_one_type);
        ImageView line_two_type = (ImageView) holder.getView(R.id.line_two_type);
        ImageView line_three_type = (ImageView) holder.getView(R.id.line_three_type);
        ImageView line_four_type = (ImageView) holder.getView(R.id.line_four_type);

        discribleView.setText(Html.fromHtml(mLinePlans.get(position).getTitle(), imageGetter, null));
        distanceView.setText(mLinePlans.get(position).getSubTitle());
        if(!TextUtils.isEmpty(mLinePlans.get(position).getRightTag())){
            String rightTag = mLinePlans.get(position).getRightTag();
            LinePlanBean linePlanBean = mLinePlans.get(position);
            // rightTag is a "-"-separated list of codes, and sorting orders them by string, so
            // icons appear in ascending code order; for example "3-0" becomes ["0","3"], giving
            // fastest then cost-least.
            String[] rightTagss = rightTag.split("-");
            Arrays.sort(rightTagss);
            if(rightTagss != null && rightTagss.length > 0){
                // Each branch sets the visibility of all four icons because rows are recycled;
                // only one to four codes are handled.
                if(rightTagss.length == 1){
                    line_one_type.setVisibility(View.VISIBLE);
                    line_two_type.setVisibility(View.GONE);
                    line_three_type.setVisibility(View.GONE);
                    line_four_type.setVisibility(View.GONE);

                    String firstStr = rightTagss[0];
                    // Codes "0" to "3" map to line_plan_fastest, line_plan_walk_least,
                    // line_plan_trans_least and line_plan_cost_least; any other code keeps -1, so
                    // the icon keeps whatever image it already had.
                    int firstType = -1;
                    switch (firstStr) {
                        case "0":
                            firstType = 0;
                            break;
                        case "1":
                            firstType = 1;
                            break;
                        case "2":
                            firstType = 2;
                            break;
                        case "3":
                            firstType = 3;
                            break;
                    }
                    switch (firstType) {
                        case 0:
                            line_one_type.setVisibility(View.VISIBLE);
                            line_one_type.setImageResource(R.drawable.line_plan_fastest);
                            break;
                        case 1:
                            line_one_type.setVisibility(View.VISIBLE);
                            line_one_type.setImageResource(R.drawable.line_plan_walk_least);
                            break;
                        case 2:
                            line_one_type.setVisibility(View.VISIBLE);
                            line_one_type.setImageResource(R.drawable.line_plan_trans_least);
                            break;
                        case 3:
                            line_one_type.setVisibility(View.VISIBLE);
                            line_one_type.setImageResource(R.drawable.line_plan_cost_least);
                            break;
                    }
                }else if(rightTagss.length == 2){
                    line_one_type.setVisibility(View.VISIBLE);
                    line_two_type.setVisibility(View.VISIBLE);
                    line_three_type.setVisibility(View.GONE);
                    line_four_type.setVisibility(View.GONE);

                    // Same code-to-icon mapping as above, applied per slot; an unmatched code
                    // leaves that slot's earlier image.
                    if(rightTagss[0].equals("0")){//都为最省时
                        line_one_type.setImageResource(R.drawable.line_plan_fastest);
                    }else if(rightTagss[0].equals("1")){//都为最少走路
                        line_one_type.setImageResource(R.drawable.line_plan_walk_least);
                    }else if(rightTagss[0].equals("2")){//都为最少换乘
                        line_one_type.setImageResource(R.drawable.line_plan_trans_least);
                    }else if(rightTagss[0].equals("3")){//都为最省钱
                        line_one_type.setImageResource(R.drawable.line_plan_cost_least);
                    }

                    if(rightTagss[1].equals("0")){//都为最省时
                        line_two_type.setImageResource(R.drawable.line_plan_fastest);
                    }else if(rightTagss[1].equals("1")){//都为最少走路
                        line_two_type.setImageResource(R.drawable.line_plan_walk_least);
                    }else if(rightTagss[1].equals("2")){//都为最少换乘
                        line_two_type.setImageResource(R.drawable.line_plan_trans_least);
                    }else if(rightTagss[1].equals("3")){//都为最省钱
                        line_two_type.setImageResource(R.drawable.line_plan_cost_least);
                    }

                }else if(rightTagss.length == 3){
                    line_one_type.setVisibility(View.VISIBLE);
                    line_two_type.setVisibility(View.VISIBLE);
                    line_three_type.setVisibility(View.VISIBLE);
                    line_four_type.setVisibility(View.GONE);

                    if(rightTagss[0].equals("0")){//都为最省时
                        line_one_type.setImageResource(R.drawable.line_plan_fastest);
                    }else if(rightTagss[0].equals("1")){//都为最少走路
                        line_one_type.setImageResource(R.drawable.line_plan_walk_least);
                    }else if(rightTagss[0].equals("2")){//都为最少换乘
                        line_one_type.setImageResource(R.drawable.line_plan_trans_least);
                    }else if(rightTagss[0].equals("3")){//都为最省钱
                        line_one_type.setImageResource(R.drawable.line_plan_cost_least);
                    }

                    if(rightTagss[1].equals("0")){//都为最省时
                        line_two_type.setImageResource(R.drawable.line_plan_fastest);
                    }else if(rightTagss[1].equals("1")){//都为最少走路
                        line_two_type.setImageResource(R.drawable.line_plan_walk_least);
                    }else if(rightTagss[1].equals("2")){//都为最少换乘
                        line_two_type.setImageResource(R.drawable.line_plan_trans_least);
                    }else if(rightTagss[1].equals("3")){//都为最省钱
                        line_two_type.setImageResource(R.drawable.line_plan_cost_least);
                    }

                    if(rightTagss[2].equals("0")){//都为最省时
                        line_three_type.setImageResource(R.drawable.line_plan_fastest);
                    }else if(rightTagss[2].equals("1")){//都为最少走路
                        line_three_type.setImageResource(R.drawable.line_plan_walk_least);
                    }else if(rightTagss[2].equals("2")){//都为最少换乘
                        line_three_type.setImageResource(R.drawable.line_plan_trans_least);
                    }else if(rightTagss[2].equals("3")){//都为最省钱
                        line_three_type.setImageResource(R.drawable.line_plan_cost_least);
                    }

                }else if(rightTagss.length == 4){
                    line_one_type.setVisibility(View.VISIBLE);
                    line_two_type.setVisibility(View.VISIBLE);
                    line_three_type.setVisibility(View.VISIBLE);
                    line_four_type.setVisibility(View.VISIBLE);

                    if(rightTagss[0].equals("0")){//都为最省时
                        line_one_type.setImageResource(R.drawable.line_plan_fastest);
                    }else if(rightTagss[0].equals("1")){//都为最少走路
                        line_one_type.setImageResource(R.drawable.line_plan_walk_least);
                    }else if(rightTagss[0].equals("2")){//都为最少换乘
                        line_one_type.setImageResource(R.drawable.line_plan_trans_least);
                    }else if(rightTagss[0].equals("3")){//都为最省钱
                        line_one_type.setImageResource(R.drawable.line_plan_cost_least);
                    }

                    if(rightTagss[1].equals("0")){//都为最省时
                        line_two_type.setImageResource(R.drawable.line_plan_fastest);
                    }else if(rightTagss[1].equals("1")){//都为最少走路
                        line_two_type.setImageResource(R.drawable.line_plan_walk_least);
                    }else if(rightTagss[1].equals("2")){//都为最少换乘
                        line_two_type.setImageResource(R.drawable.line_plan_trans_least);
                    }else if(rightTagss[1].equals("3")){//都为最省钱
                        line_two_type.setImageResource(R.drawable.line_plan_cost_least);
                    }

                    if(rightTagss[2].equals("0")){//都为最省时
                        line_three_type.setImageResource(R.drawable.line_plan_fastest);
                    }else if(rightTagss[2].equals("1")){//都为最少走路
                        line_three_type.setImageResource(R.drawable.line_plan_walk_least);
                    }else if(rightTagss[2].equals("2")){//都为最少换乘
                        line_three_type.setImageResource(R.drawable.line_plan_trans_least);
                    }else if(rightTagss[2].equals("3")){//都为最省钱
                        line_three_type.setImageResource(R.drawable.line_plan_cost_least);
                    }

                    if(rightTagss[3].equals("0")){//都为最省时
                        line_four_type.setImageResource(R.drawable.line_plan_fastest);
                    }else if(rightTagss[3].equals("1")){//都为最少走路
                        line_four_type.setImageResource(R.drawable.line_plan_walk_least);
                    }else if(rightTagss[3].equals("2")){//都为最少换乘
                        line_four_type.setImageResource(R.drawable.line_plan_trans_least);
                    }else if(rightTagss[3].equals("3")){//都为最省钱
                        line_four_type.setImageResource(R.drawable.line_plan_cost_least);
                    }

                }
            }

        }else {
            // An empty tag hides all icons, so a recycled row does not keep a previous plan's
            // icons.
            line_one_type.setVisibility(View.GONE);
            line_two_type.setVisibility(View.GONE);
            line_three_type.setVisibility(View.GONE);
            line_four_type.setVisibility(View.GONE);
        }


        line_plan_tail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // current_index is the data index, with the header not counted, and it travels
                // with the depart and arrive names.
                Intent intte = new Intent(mContext, TransPlanNewActivity.class);
                intte.putExtra("current_index", position);
                intte.putExtra("depart_name", departName);
                intte.putExtra("arrive_name", arriveName);

                mContext.startActivity(intte);
            }
        });
    }
    
    /**
     * Empties the transfer list and redraws the whole adapter, header and footer rows included.
     */
    public void clearTransfers() {
        mTransfers.clear();
        notifyDataSetChanged();
    }
    
    public void clearLinePlan() {
        mLinePlans.clear();
        notifyDataSetChanged();
    }
    
    /**
     * Callback for history rows: searchRout receives the tapped Transfer.
     */
    public interface TransferOnCliclListener {
        void searchRout(Transfer transfer);
    }

    public void setmTransferOnCliclListener(TransferOnCliclListener mTransferOnCliclListener) {
        this.mTransferOnCliclListener = mTransferOnCliclListener;
    }
}
