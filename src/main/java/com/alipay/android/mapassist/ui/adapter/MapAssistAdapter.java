/*
 * Shows a list of POI items as rows with a title and a snippet, and lets the user mark one row
 * with a checkmark. addItems appends items and clearItems empties the list. Neither method calls
 * notifyDataSetChanged. getView inflates or reuses a row, binds the item, and shows the checkmark
 * only where the row's item equals selectedItem. A click clears the old mark, records the clicked
 * view and its tagged item, shows the new mark and calls notifyDataSetChanged, so every visible
 * row redraws from selectedItem.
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

public class MapAssistAdapter extends BaseAdapter {
    /**
     * Within this class the activity serves only as the context for the inflater.
     */
    MapAssistActivity  activity;
    /**
     * Item chosen by the last click, or null when nothing is selected; rows are matched with
     * equals, so two equal items both show the mark.
     */
    PoiItem    selectedItem;
    private LayoutInflater inflater;
    private List<PoiItem> items;
    /**
     * Last clicked row view; rows are recycled, so it may by now display another item, and getView
     * corrects every visible row from selectedItem.
     */
    APMultiTextTableView selectedView;

    public MapAssistAdapter(MapAssistActivity activity){
        this.activity = activity;
        this.inflater = LayoutInflater.from(this.activity);
        this.items = new ArrayList<PoiItem>();
        // never true; only keeps a reference to ClassVerifier
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    /**
     * Hides the checkmark on the last clicked view only and does not refresh the list itself.
     */
    public final void clearSelection(){
        this.selectedItem = null;
        if(this.selectedView!=null){
            this.selectedView.getRightImageView().setVisibility(View.GONE);
        }
    }

    public final void clearItems(){
        this.items.clear();
    }

    /**
     * Appends as given, keeping duplicates; a null list makes addAll throw.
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
        // The id is the position, so ids shift whenever the list is cleared or refilled.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AssistViewHolder holder = null;
        // Inflate only when there is no recycled view; the holder kept in the tag spares later
        // findViewById calls, and the checkmark image is set once because every row uses the same
        // drawable.
        if (convertView == null) {
            holder = new AssistViewHolder(this, (byte) 0);
            convertView = inflater.inflate(R.layout.item_poi, null);
            holder.multiTextView = (APMultiTextTableView) convertView
                    .findViewById(R.id.item_poi);
            holder.multiTextView.getRightImageView().setImageResource(R.drawable.checkmark);
            convertView.setTag(holder);
        } else {
            holder = (AssistViewHolder) convertView.getTag();
        }
        PoiItem item = items.get(position);
        // Set on every bind because a recycled row may still show the mark of the item it held
        // before.
        holder.multiTextView.getRightImageView().setVisibility(selectedItem==null?View.GONE :
                selectedItem.equals(item)?View.VISIBLE: View.GONE);
        holder.multiTextView.setLeftText(item.getTitle());
        holder.multiTextView.setLeftText2(item.getSnippet());
        // The row carries its item as tag, so the click handler reads the item from the view
        // instead of a captured position.
        holder.multiTextView.setTag(item);
        holder.multiTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The previous mark is cleared before the new view and item are recorded;
                // reversing this would hide the new mark.
                clearSelection();
                selectedView = (APMultiTextTableView) v;
                selectedItem = (PoiItem) v.getTag();
                selectedView.getRightImageView().setVisibility(View.VISIBLE);
                notifyDataSetChanged();

            }
        });
        return convertView;
    }

}
