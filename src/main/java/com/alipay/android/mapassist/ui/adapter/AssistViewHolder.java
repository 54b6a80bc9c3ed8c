/*
 * Holds one MapAssistAdapter row's multi-text cell view; the constructor keeps neither argument.
 */
package com.alipay.android.mapassist.ui.adapter;

import com.alipay.mobile.commonui.widget.APMultiTextTableView;

/** A MapAssistAdapter row's view. */
class AssistViewHolder {
    APMultiTextTableView multiTextView;

    AssistViewHolder(MapAssistAdapter adapter, byte unused) {
    }
}
