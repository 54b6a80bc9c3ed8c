package com.fenvolin.busride.busline.widget.viewpagerindicator;

/** A pager adapter that gives each page an icon. */
public interface IconPagerAdapter {
    int getIconResId(int index);

    int getCount();
}
