/*
 * Lists user guide questions as expandable rows. Each row shows the question, and a toggle icon
 * reveals or hides the answer together with a second copy of the question in tv_question_insted.
 * The expanded state lives on the UserGuideBean itself rather than in the view holder, so convert
 * can restore it when RecyclerView reuses a row for another item.
 */
package com.fenvolin.custombususercenter.mvp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolin.common.widget.recycleview.BaseRecycleViewAdapter;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewHolder;
import com.fenvolin.custombususercenter.R;
import com.fenvolin.custombususercenter.mvp.body.UserGuideBean;

public class UserGuideAdapter extends BaseRecycleViewAdapter<UserGuideBean> {

    private Context mContext;

    public UserGuideAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.rv_item_user_guide;
    }

    @Override
    public void convert(BaseRecycleViewHolder holder, final UserGuideBean userGuideBean, int position) {
        TextView tvQuestion = (TextView) holder.getView(R.id.tv_question);
        tvQuestion.setText(userGuideBean.getQuestion());

        // Text is set on every bind even while hidden, so expanding needs only a visibility
        // change.
        final TextView tv_answer = (TextView) holder.getView(R.id.tv_answer);
        final TextView tv_question_insted = (TextView) holder.getView(R.id.tv_question_insted);
        tv_question_insted.setText(userGuideBean.getQuestion());
        tv_answer.setText(userGuideBean.getAnswer());

        final ImageView ivExpandOrCollapse = (ImageView) holder.getView(R.id.iv_expand_or_collapse);
        ivExpandOrCollapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click flips the flag on the bean captured by this bind and updates the views
                // directly. No adapter notify call is made, so only this row changes.
                boolean asShown = userGuideBean.asAnswerShown();
                userGuideBean.setAsAnswerShown(!asShown);

                // The flag is read back after being set, so the branch follows the new value: a
                // collapsed row becomes expanded and shows the collapse icon.
                if (userGuideBean.asAnswerShown()) {
                    ivExpandOrCollapse.setImageResource(R.drawable.ic_user_guide_collapse);
                    tv_answer.setVisibility(View.VISIBLE);
                    tv_question_insted.setVisibility(View.VISIBLE);
                } else {
                    ivExpandOrCollapse.setImageResource(R.drawable.ic_user_guide_expand);
                    tv_answer.setVisibility(View.GONE);
                    tv_question_insted.setVisibility(View.GONE);
                }
            }
        });
        // On bind, the icon, the answer and tv_question_insted all follow the stored flag.
        if (userGuideBean.asAnswerShown()) {
            ivExpandOrCollapse.setImageResource(R.drawable.ic_user_guide_collapse);
            tv_answer.setVisibility(View.VISIBLE);
            tv_question_insted.setVisibility(View.VISIBLE);
        } else {
            ivExpandOrCollapse.setImageResource(R.drawable.ic_user_guide_expand);
            tv_answer.setVisibility(View.GONE);
            tv_question_insted.setVisibility(View.GONE);
        }
    }
}
