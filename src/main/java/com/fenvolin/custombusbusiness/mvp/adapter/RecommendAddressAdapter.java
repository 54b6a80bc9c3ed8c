/*
 * Shows nearby districts as tappable labels with a collapsed and an expanded mode. setmData keeps
 * the full list in mActualData and, for long lists, shows a shortened list ending in a synthetic
 * "show_more" row. Tapping that row calls showMore, which shows everything plus a synthetic
 * "take_up_more" row; tapping that row feeds the saved list back through setmData. Tapping a real
 * district hands its id and name to the SearchBusLineListener.
 */
package com.fenvolin.custombusbusiness.mvp.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.fenvolin.common.ApplicationProxy;
import com.fenvolin.common.MultiClickListener;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewAdapter;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewHolder;
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.api.entity.HomeDataResponse;

import java.util.ArrayList;
import java.util.List;

public class RecommendAddressAdapter extends BaseRecycleViewAdapter<HomeDataResponse.NearByDistrictBean> {
    private SearchBusLineListener mSearchBusLineListener;
    /**
     * Full list from the last setmData call. The collapsed view shows only a prefix of it, so both
     * expand and collapse rebuild from this list.
     */
    private List<HomeDataResponse.NearByDistrictBean> mActualData = new ArrayList<>();

    public RecommendAddressAdapter(SearchBusLineListener searchBusLineListener) {
        mSearchBusLineListener = searchBusLineListener;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.rv_item_recommend_address;
    }

    @Override
    public void convert(BaseRecycleViewHolder holder, HomeDataResponse.NearByDistrictBean nearByDistrictBean, int position) {
        TextView tvRecommendAddress = (TextView) holder.getView(R.id.tv_recommend_address);
        // Rows where asShowMore or takeUpMore holds are the control rows and get the first colour;
        // district rows get the second.
        if (nearByDistrictBean.asShowMore() || nearByDistrictBean.takeUpMore()) {
            tvRecommendAddress.setTextColor(Color.parseColor("#29A6FF"));
        } else {
            tvRecommendAddress.setTextColor(Color.parseColor("#3B3B3B"));
        }
        tvRecommendAddress.setText(nearByDistrictBean.getDistrictName());
        tvRecommendAddress.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (nearByDistrictBean.asShowMore()) {
                    showMore();
                } else if (nearByDistrictBean.takeUpMore()) {// 收起
                    // A copy is required: setmData clears mActualData before adding data, so
                    // passing mActualData itself would empty it and leave the list blank.
                    ArrayList<HomeDataResponse.NearByDistrictBean> nearByDistrictBeans = new ArrayList<>(mActualData);
                    setmData(nearByDistrictBeans);
                } else {
                    // With no listener, tapping a district does nothing.
                    if (mSearchBusLineListener != null) {
                        mSearchBusLineListener.searchBusLineByDistrict(nearByDistrictBean.getDistrictId(), nearByDistrictBean.getDistrictName());
                    }
                }
            }
        });
    }

    /**
     * Replaces the visible rows in place with every saved district plus a collapse row, so 8
     * districts become 9 rows; mActualData is left unchanged.
     */
    private void showMore() {
        mData.clear();
        mData.addAll(new ArrayList<>(mActualData));
        // 收起
        HomeDataResponse.NearByDistrictBean takeUp = new HomeDataResponse.NearByDistrictBean();
        takeUp.setDistrictName(ApplicationProxy.getInstance().getApplication().getString(R.string.custom_bus_take_up_more));
        takeUp.setFlag("take_up_more");
        mData.add(takeUp);
        notifyDataSetChanged();
    }

    @Override
    public void setmData(List<HomeDataResponse.NearByDistrictBean> data) {
        // More than 6 items collapse to the first 5 plus a more row, so the collapsed list never
        // exceeds 6 rows. For example, 8 districts show 5 plus more, while exactly 6 are all shown
        // with no more row. Null or short lists pass straight to the base adapter.
        if (data != null && data.size() > 6) {
            ArrayList<HomeDataResponse.NearByDistrictBean> nearByDistrictBeans = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                nearByDistrictBeans.add(data.get(i));
            }
            // 增加一个更多按钮
            HomeDataResponse.NearByDistrictBean moreDistrict = new HomeDataResponse.NearByDistrictBean();
            moreDistrict.setDistrictName(ApplicationProxy.getInstance().getApplication().getString(R.string.custom_bus_more_district));
            moreDistrict.setFlag("show_more");
            nearByDistrictBeans.add(moreDistrict);
            super.setmData(nearByDistrictBeans);
        } else {
            super.setmData(data);
        }
        mActualData.clear();
        if (data != null) {
            mActualData.addAll(data);
        }
    }

    public interface SearchBusLineListener {
        void searchBusLineByDistrict(String districtId, String districtName);
    }
}
