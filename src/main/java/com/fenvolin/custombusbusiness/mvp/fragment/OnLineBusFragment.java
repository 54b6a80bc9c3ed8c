/*
 * Shows the fragment_on_line_bus layout with no data binding. onCreateView is overridden without
 * calling super, so the view comes only from this inflation; initView returns null and initData
 * does nothing.
 */
package com.fenvolin.custombusbusiness.mvp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvolin.common.base.CustomBusBaseFragment;
import com.fenvolin.custombusbusiness.R;

public class OnLineBusFragment extends CustomBusBaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_on_line_bus, container, false);
        return view;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
