/*
 * Collects free-text user feedback and hands it to SubmitFeedBackPresenter when the submit button
 * is pressed. The presenter answers through the view callbacks below: it toggles the loading
 * dialog, shows toast messages, and can call killSelf to close the host activity.
 */
package com.fenvolin.custombususercenter.mvp.fragment;

import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.fenvolin.common.base.CustomBusBaseFragment;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.custombususercenter.R;
import com.fenvolin.custombususercenter.mvp.contract.FeedBackContract;
import com.fenvolin.custombususercenter.mvp.model.FeedBackModel;
import com.fenvolin.custombususercenter.mvp.presenter.SubmitFeedBackPresenter;

/**
 * 意见反馈的fragment
 */
public class FeedBackFragment extends CustomBusBaseFragment<SubmitFeedBackPresenter> implements FeedBackContract.SubmitFeedBackView {

    @Override
    protected SubmitFeedBackPresenter initPresenter() {
        // The presenter and the model both receive the Application rather than the Activity.
        Application application = getActivity().getApplication();
        return new SubmitFeedBackPresenter(application, this, new FeedBackModel(application));
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_feed_back, parent, false);
        initContentView(root);
        return root;
    }

    private void initContentView(View root) {
        EditText edtContent = root.findViewById(R.id.edt_feedback);
        Button btSure = root.findViewById(R.id.bt_sure_commit);
        btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text goes out exactly as typed, including an empty string, because no check
                // for blank input happens here.
                mPresenter.feedBack(edtContent.getText().toString());
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void showLoading() {
        // Both guards make repeated show or hide calls harmless. mDialog comes from the base
        // class, and when it is null no dialog appears.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void killSelf() {
        // This finishes the whole host activity, not just this fragment.
        getActivity().finish();
    }
}
