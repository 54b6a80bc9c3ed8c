/*
 * Generic base fragment that ties an optional presenter and a waiting dialog to the fragment
 * lifecycle and tears both down in onDestroy. Subclasses supply the view through initView, load
 * data in initData, and may override initPresenter.
 */
package com.fenvolin.common.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvolin.common.widget.DialogWaiting;

/**
 * Base of the tab and page fragments: presenter and waiting dialog first, then the view from
 * initView, then initData once the activity is there.
 */
public abstract class CustomBusBaseFragment<P extends BasePresenter> extends Fragment {
    /**
     * Null unless initPresenter is overridden, so subclasses must check it before use.
     */
    protected P mPresenter;
    protected DialogWaiting mDialog;

    protected abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initData(Bundle savedInstanceState);

    protected P initPresenter() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both are assigned before initView runs, so a subclass can reach mPresenter and mDialog
        // while building its view.
        mPresenter = initPresenter();
        mDialog = DialogWaiting.build(getActivity());
        return initView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (mDialog != null)
            mDialog.dismiss();
        mDialog = null;
        // The presenter's onDestroy runs before the reference is dropped, so it can release its
        // own resources.
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
        super.onDestroy();
    }
}
