/*
 * Lists search results (PoiItem) by title and snippet and turns a tap into the host Activity's
 * result. The tapped point's area code, area name, title, snippet and coordinates go into a
 * SelectPositionBean under the "position" extra. The result is then set to RESULT_OK and the
 * Activity finishes.
 */
package com.fenvolin.custombusbusiness.mvp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewAdapter;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewHolder;
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.mvp.entity.SelectPositionBean;

/**
 * Description: 搜索poi数据显示
 */

public class SearchedPoiAdapter extends BaseRecycleViewAdapter<PoiItem> {
    private Activity mActivity;

    public SearchedPoiAdapter(Activity activity) {
        mActivity = activity;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.rv_item_searched_poi;
    }

    @Override
    public void convert(BaseRecycleViewHolder holder, PoiItem poiItem, int position) {
        TextView tvSiteName = (TextView) holder.getView(R.id.tv_site_name);
        tvSiteName.setText(poiItem.getTitle());
        TextView tvDistrictStreet = (TextView) holder.getView(R.id.tv_district_street);
        tvDistrictStreet.setText(poiItem.getSnippet());

        // A tap ends the host Activity, so the caller receives the tapped position as its result.
        holder.getView(R.id.rl_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectPositionBean selectPositionBean = new SelectPositionBean();
                selectPositionBean.setAdCode(poiItem.getAdCode());
                selectPositionBean.setDistrict(poiItem.getAdName());
                selectPositionBean.setSiteName(poiItem.getTitle());
                selectPositionBean.setAddress(poiItem.getSnippet());
                // Coordinates are stored as decimal strings through String.valueOf, so 31.2
                // becomes "31.2".
                selectPositionBean.setLatitude(String.valueOf(poiItem.getLatLonPoint().getLatitude()));
                selectPositionBean.setLongitude(String.valueOf(poiItem.getLatLonPoint().getLongitude()));
                Intent intent = new Intent();
                intent.putExtra("position", selectPositionBean);
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
            }
        });
    }
}
