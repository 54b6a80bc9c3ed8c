/*
 * Base list adapter keeping a generic list for subclasses, which draw rows in getView and read
 * them through getData. getItem always returns null and getItemId always 0, so clicks are resolved
 * through getClickedItem, which allows for one header row. setDataList stores the given list
 * itself and does not refresh the view.
 */
package com.fenvolin.busride.busline.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class XListAdapter<T> extends BaseAdapter{
    protected Context context;
    private List<T> dataList =  new ArrayList<>();

    protected XListAdapter(Context context){
        this.context = context;
    }
    public List<T> getDataList() {
        return dataList;
    }

    public synchronized void setDataList(List<T> dataList){
        this.dataList = dataList;
    }
    @Override
    public int getCount() {
        return dataList ==null?0: dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    protected T getData(int position){
        return dataList.get(position);
    }

    /**
     * Positions are offset by one for the list header; returns null for the header or an out-of-range position.
     */
    public T getClickedItem(int position){
        T mClickedContent = null;
        // With 3 items, position 1 gives the first item, 3 the last, and 0 or 4 give null; after
        // setDataList(null), getCount is 0, so every position gives null.
        if (position < getCount() + 1 && position - 1 >= 0
                && position - 1 < getCount()) {
            mClickedContent = dataList.get(position - 1);
        }
        return mClickedContent;
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);

    public void parserLineIndex(){

    }
}
