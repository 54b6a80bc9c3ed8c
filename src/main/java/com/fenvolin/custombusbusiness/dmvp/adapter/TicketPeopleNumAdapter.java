/*
 * Inflates rv_item_ticket_people_num for each string in the data list, but convert binds nothing,
 * so every row shows its layout exactly as defined.
 */
package com.fenvolin.custombusbusiness.dmvp.adapter;

import com.fenvolin.common.widget.recycleview.BaseRecycleViewAdapter;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewHolder;
import com.fenvolin.custombusbusiness.R;

public class TicketPeopleNumAdapter extends BaseRecycleViewAdapter<String> {
    @Override
    protected int getItemLayoutId() {
        return R.layout.rv_item_ticket_people_num;
    }

    @Override
    public void convert(BaseRecycleViewHolder holder, String s, int position) {
    }

}
