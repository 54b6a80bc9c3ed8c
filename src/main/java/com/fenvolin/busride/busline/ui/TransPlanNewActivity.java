/*
 * Builds a page per bus plan of the shared route result and titles the screen "start → end" from
 * the intent. The route result must already be stored in Constant before this screen opens, or the
 * screen closes at once. Each page's fragment gets the activity, one BusPath and both place names.
 */
package com.fenvolin.busride.busline.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.fenvolin.busride.busline.Constant;
import com.fenvolin.busride.busline.R;
import com.fenvolin.busride.busline.fragment.TransPlanFragment;

import java.util.List;

/**
 * The steps of each plan of the last route search (Constant.getTransResults()), one page per
 * plan, opened at the plan tapped in the list.
 */
public class TransPlanNewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trans_plan_new, false, true);
        // No start picked means the plan starts from the current position
        final String departName = TextUtils.isEmpty(getIntent().getStringExtra("depart_name"))
                ? "我的位置" : getIntent().getStringExtra("depart_name");
        final String arriveName = getIntent().getStringExtra("arrive_name");
        setTitle(departName + " → " + arriveName);
        // The cast is needed because getTransResults is not typed as a route result here. A null
        // result ends the screen before any path list is read.
        BusRouteResult result = (BusRouteResult) Constant.getTransResults();
        if (result == null) {
            finish();
            return;
        }
        final List<BusPath> paths = result.getPaths();
        ViewPager pager = findViewById(R.id.vp_trans_plan);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when its fragment manager has no
                // fragment for that page yet, so a new fragment is made per page.
                return new TransPlanFragment(TransPlanNewActivity.this, paths.get(position), departName, arriveName);
            }

            @Override
            public int getCount() {
                return paths.size();
            }
        });
        // Runs after setAdapter so the index has pages to refer to. ViewPager clamps an index past
        // the last plan, and with no extra the first plan shows.
        pager.setCurrentItem(getIntent().getIntExtra("current_index", 0));
    }
}
