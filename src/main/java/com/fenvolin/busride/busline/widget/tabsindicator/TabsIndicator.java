/*
 * setViewPager builds one equal-width text tab per adapter page and registers this view as the
 * pager's page listener. Each page change then recolours the tabs and swaps their icons, and every
 * pager callback is passed on to the listener given through setOnPageChangeListener. Tapping a tab
 * moves the pager, which in turn calls onPageSelected. Icons added after setViewPager show only
 * from the next page change.
 */
package com.fenvolin.busride.busline.widget.tabsindicator;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab bar over a ViewPager: one tab per page with the page title and an icon that switches
 * between its normal and selected art.
 */
public class TabsIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    /**
     * Icon pairs in tab order, each as [normal, selected]. Tabs past the end of this list get no
     * icon.
     */
    private final List<int[]> mIcons = new ArrayList<>();
    private final List<TextView> mTabs = new ArrayList<>();
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    /**
     * Read at each tap, so changing it later affects later taps.
     */
    private boolean mSmoothScroll;

    public TabsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setAnimationWithTabChange(boolean animation) {
        mSmoothScroll = animation;
    }

    public void addTabIcon(int normal, int selected) {
        mIcons.add(new int[]{normal, selected});
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    /**
     * The pager's adapter must already be set, since the tab count and titles come from it.
     */
    public void setViewPager(int start, ViewPager viewPager) {
        mViewPager = viewPager;
        removeAllViews();
        mTabs.clear();
        int count = viewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(viewPager.getAdapter().getPageTitle(i));
            tab.setCompoundDrawablePadding(6);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(index, mSmoothScroll);
                }
            });
            // Width 0 with weight 1 splits the bar evenly among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            mTabs.add(tab);
        }
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(start, false);
        // select is called directly because setCurrentItem on the page already shown does not fire
        // onPageSelected, which would leave the first tab unstyled.
        select(start);
    }

    private void select(int position) {
        for (int i = 0; i < mTabs.size(); i++) {
            boolean selected = i == position;
            TextView tab = mTabs.get(i);
            // The selected tab's text is blue; the rest are grey.
            tab.setTextColor(selected ? Color.parseColor("#4C93FF") : Color.parseColor("#666666"));
            if (i < mIcons.size()) {
                // Draws the icon above the text, using index 1 of the pair when selected and index
                // 0 otherwise.
                tab.setCompoundDrawablesWithIntrinsicBounds(0, mIcons.get(i)[selected ? 1 : 0], 0, 0);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Forwarded unchanged; only page selection also updates the tabs.
        if (mListener != null) mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
        if (mListener != null) mListener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) mListener.onPageScrollStateChanged(state);
    }
}
