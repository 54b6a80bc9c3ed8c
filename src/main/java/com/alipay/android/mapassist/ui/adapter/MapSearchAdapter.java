/*
 * Shows POI items as rows of title and snippet, with no selection state. addItems appends items
 * and clearItems drops them; neither method calls notifyDataSetChanged. getView reuses a recycled
 * row through the holder stored in its tag, binds the item, leaves the item on the row as its tag
 * and attaches a SearchItemClickListener built with this adapter.
 */
package com.alipay.android.mapassist.ui.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.android.mapassist.ui.MapAssistActivity;
import com.alipay.mobile.commonui.widget.APMultiTextTableView;
import com.alipay.mobile.map.R;
import com.alipay.mobile.map.model.geocode.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class MapSearchAdapter extends BaseAdapter {
    MapAssistActivity  activity;

    private LayoutInflater inflater;
    private List<PoiItem> items;

    public MapSearchAdapter(MapAssistActivity activity){
        this.activity = activity;
        this.inflater = LayoutInflater.from(this.activity);
        this.items = new ArrayList<PoiItem>();
        // never true; only keeps a reference to ClassVerifier
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }


    public final void clearItems(){
        this.items.clear();
    }

    /**
     * Appends without removing duplicates; a null list makes addAll throw.
     */
    public final void addItems(List<PoiItem> list_poi){
        this.items.addAll(list_poi);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when the list is refilled.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchViewHolder holder = null;
        // A row is inflated only when nothing can be recycled; the holder is stored in the tag so
        // reused rows skip findViewById.
        if (convertView == null) {
            holder = new SearchViewHolder(this, (byte) 0);
            convertView = inflater.inflate(R.layout.item_poi, null);
            holder.multiTextView = (APMultiTextTableView) convertView
                    .findViewById(R.id.item_poi);
            convertView.setTag(holder);
        } else {
            holder = (SearchViewHolder) convertView.getTag();
        }
        PoiItem item = items.get(position);
        holder.multiTextView.setLeftText(item.getTitle());
        holder.multiTextView.setLeftText2(item.getSnippet());
        // The item travels with the view as its tag, so the view handed to a click handler
        // identifies its item.
        holder.multiTextView.setTag(item);
        // A new listener is made on each bind and gets the adapter, not the position.
        holder.multiTextView.setOnClickListener(new SearchItemClickListener(this));
        return convertView;
    }

}
