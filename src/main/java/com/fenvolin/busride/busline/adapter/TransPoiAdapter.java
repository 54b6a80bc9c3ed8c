/*
 * Lists POI search results, each row showing a PoiItem's title and snippet. setListData replaces
 * the rows with a copy of the given list, clearPoiResult empties them, and both refresh the list.
 * The progress bar is shown or hidden by messages sent to mHandler, which CommonHandler passes
 * back to handleMessage. dataUpdate works apart from the displayed rows: it reorders a PoiInfo
 * list so the two most-queried entries come first.
 */
package com.fenvolin.busride.busline.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.fenvolin.busride.busline.R;
import com.fenvolin.busride.busline.database.DatabaseHelper;
import com.fenvolin.busride.busline.model.PoiInfo;
import com.fenvolin.busride.busline.utils.CommonHandler;

import java.util.ArrayList;
import java.util.List;

public class TransPoiAdapter extends BaseAdapter implements Filterable, CommonHandler.MessageHandler {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<PoiItem> dataList;
    private DatabaseHelper databaseHelper;

    /**
     * Message 274 shows the progress bar and 273 hides it; other codes are ignored.
     */
    Handler mHandler = new CommonHandler(this);

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 273:
                this.bar.setVisibility(View.GONE);
                break;
            case 274:
                this.bar.setVisibility(View.VISIBLE);
                break;
        }
    }

    private ProgressBar bar;

    public TransPoiAdapter(Context mContext, ProgressBar bar, ImageView mSearchExit, DatabaseHelper databaseHelper) {
        dataList = new ArrayList<>();
        this.mContext = mContext;
        this.databaseHelper = databaseHelper;
        // The context must be an Activity, since it is cast to reach the inflater.
        this.mInflater = ((Activity) this.mContext).getLayoutInflater();
        this.bar = bar;
    }

    /**
     * The entries are copied into the adapter's own list, so later changes to the caller's list do
     * not reach the rows; list must be non-null.
     */
    public void setListData(ArrayList<PoiItem> list) {
        this.dataList.clear();
        this.dataList.addAll(list);
        this.notifyDataSetChanged();
    }

    public void clearPoiResult() {
        this.dataList.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public PoiItem getItem(int position) {
        // Returns null instead of throwing for an empty list or a position outside 0..size-1.
        return dataList == null || dataList.isEmpty() ? null : position < 0 || position >= dataList.size() ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_search_aout_complete, null);
            viewHolder = new ViewHolder();
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.bus_search_name);
            viewHolder.addressView = (TextView) convertView.findViewById(R.id.bus_search_address);
            viewHolder.addressView.setVisibility(View.VISIBLE);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // getView reads dataList directly, so it relies on the list only asking for positions
        // below getCount.
        viewHolder.nameView.setText(dataList.get(position).getTitle());
        viewHolder.addressView.setText(dataList.get(position).getSnippet());
        return convertView;
    }

    class ViewHolder {
        private TextView nameView;
        private TextView addressView;
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    /**
     * The list is reordered in place and also returned; with null or fewer than two entries it
     * comes back unchanged.
     */
    public List<PoiInfo> dataUpdate(List<PoiInfo> dataList) {
        //筛选列表中使用频率最高的两个站牌都放在前两位
        if (dataList != null && dataList.size() >= 2) {
            PoiInfo temPoiInfoMin1 = null;
            PoiInfo temPoiInfoMin2 = null;
            // The strict comparison keeps the earliest entry among ties: counts [2,5,5,1] pick the
            // first 5, giving [5a,2,5b,1] after the move to the front.
            for (PoiInfo poiInfo : dataList) {
                if (temPoiInfoMin1 == null) {
                    temPoiInfoMin1 = poiInfo;
                } else {
                    if (temPoiInfoMin1.getQueryTimes() < poiInfo.getQueryTimes()) {
                        temPoiInfoMin1 = poiInfo;
                    }
                }
            }
            dataList.remove(temPoiInfoMin1);
            dataList.add(0, temPoiInfoMin1);
            // The second pass skips the entry already moved and picks the highest of the rest, so
            // the example becomes [5a,5b,2,1].
            for (PoiInfo poiInfo : dataList) {
                if (poiInfo != temPoiInfoMin1) {
                    if (temPoiInfoMin2 == null) {
                        temPoiInfoMin2 = poiInfo;
                    } else {
                        if (temPoiInfoMin2.getQueryTimes() < poiInfo.getQueryTimes()) {
                            temPoiInfoMin2 = poiInfo;
                        }
                    }
                }
            }
            dataList.remove(temPoiInfoMin2);
            dataList.add(1, temPoiInfoMin2);
        }
        return dataList;
    }
}
