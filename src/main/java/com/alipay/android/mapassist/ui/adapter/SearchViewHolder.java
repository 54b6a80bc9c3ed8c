/*
 * Holds one MapSearchAdapter row's multi-text cell view; the constructor keeps neither the adapter
 * nor the byte.
 */
package com.alipay.android.mapassist.ui.adapter;

import com.alipay.mobile.commonui.widget.APMultiTextTableView;

/** A MapSearchAdapter row's view. */
class SearchViewHolder {
    APMultiTextTableView multiTextView;

    SearchViewHolder(MapSearchAdapter adapter, byte unused) {
    }
}
