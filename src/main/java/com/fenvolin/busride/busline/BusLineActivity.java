/*
 * Shows one XiaomaHomeFragment in the container view and can tell it which page to open first,
 * using a value from the launching intent. It passes every activity result to that fragment before
 * the default handling.
 */
package com.fenvolin.busride.busline;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.fenvolin.busride.busline.fragment.XiaomaHomeFragment;
import com.fenvolin.busride.busline.ui.BaseActivity;

public class BusLineActivity extends BaseActivity {
    private XiaomaHomeFragment xiaomaHomeFragment = new XiaomaHomeFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bus_line, false, false);

        Bundle bundle = getIntent().getBundleExtra(Constant.BUS_BUNDLE_PARAMS);
        if (bundle != null && bundle.containsKey("page")) {
            // The page arrives as a string inside the bundle stored under BUS_BUNDLE_PARAMS, and a
            // null or non-numeric value makes parseInt throw NumberFormatException. setmCurrent
            // runs before the transaction below attaches the fragment.
            int page = Integer.parseInt(bundle.getString("page"));
            xiaomaHomeFragment.setmCurrent(page);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container, xiaomaHomeFragment);
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(xiaomaHomeFragment != null) {
            // The result goes to the fragment whatever the request code, and then to the
            // superclass.
            xiaomaHomeFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
