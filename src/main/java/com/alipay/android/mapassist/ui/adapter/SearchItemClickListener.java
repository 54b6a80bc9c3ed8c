package com.alipay.android.mapassist.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alipay.mobile.map.model.geocode.PoiItem;

/** A tap on a search result picks that place: the map-assist screen closes with it. */
class SearchItemClickListener implements View.OnClickListener {
    private final MapSearchAdapter adapter;

    SearchItemClickListener(MapSearchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        PoiItem item = (PoiItem) v.getTag();
        adapter.activity.setResult(Activity.RESULT_OK,
                new Intent().putExtra("title", item.getTitle()).putExtra("snippet", item.getSnippet()));
        adapter.activity.finish();
    }
}
