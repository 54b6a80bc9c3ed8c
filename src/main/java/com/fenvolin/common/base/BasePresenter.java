package com.fenvolin.common.base;

import android.app.Application;

/**
 * Holds the view and the model of one screen; after onDestroy the view is gone and
 * asRootViewExist answers false, so late network replies are dropped.
 */
public class BasePresenter<V extends IView, M extends IModel> {
    protected Application mApplication;
    protected V mRootView;
    protected M mModel;

    public BasePresenter(Application application, V rootView, M model) {
        this.mApplication = application;
        this.mRootView = rootView;
        this.mModel = model;
    }

    public BasePresenter(Application application, V rootView) {
        this(application, rootView, null);
    }

    public boolean asRootViewExist() {
        return mRootView != null;
    }

    public void onDestroy() {
        if (mModel != null) {
            mModel.onDestroy();
        }
        mModel = null;
        mRootView = null;
    }
}
