/*
 * Shows the user's notices by hosting a single MsgFragmet in frame_notice_root, with the argument
 * "1" under the key " msg_type". When the fragment manager already holds a fragment tagged
 * "SystemMsgFragment", for example after the activity is recreated, that one is shown again
 * instead of a duplicate being added. On finishing, it always returns
 * CommonConstant.MESSAGE_RESULT_CODE to its caller.
 */
package com.fenvolin.custombususercenter.mvp.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.fenvolin.common.CommonConstant;
import com.fenvolin.common.base.CustomBusBaseActivity;
import com.fenvolin.custombususercenter.R;
import com.fenvolin.custombususercenter.mvp.fragment.MsgFragmet;

import java.util.ArrayList;
import java.util.List;

public class UserNoticeActivity extends CustomBusBaseActivity{
    /**
     * Fragments hosted by this screen; only the one notice fragment is ever added.
     */
    private List<Fragment> mMsgFragments;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle bundle) {
        mMsgFragments = new ArrayList<>();
        FragmentTransaction ft;
        Fragment mMsgFragment = getSupportFragmentManager().findFragmentByTag("SystemMsgFragment");
        if (mMsgFragment == null) {
            mMsgFragment = new MsgFragmet();
            Bundle arguments = new Bundle();
            arguments.putString(" msg_type", "1");
            mMsgFragment.setArguments(arguments);
        }
        mMsgFragments.add(mMsgFragment);
        ft = getSupportFragmentManager().beginTransaction();
        // Adding a fragment that is already attached would throw, so an attached one is only
        // shown.
        if (!mMsgFragment.isAdded()) {
            ft.add(R.id.frame_notice_root, mMsgFragment, "SystemMsgFragment").commit();
        } else {
            ft.show(mMsgFragment).commit();
        }

    }

    @Override
    protected CharSequence getMidTitleText() {
        return getString(R.string.user_center_my_notice);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_notice;
    }

    @Override
    public void finish() {
        // Set before super.finish() so that every way of leaving, back button included, reports
        // this result code.
        setResult(CommonConstant.MESSAGE_RESULT_CODE);
        super.finish();
    }
}
