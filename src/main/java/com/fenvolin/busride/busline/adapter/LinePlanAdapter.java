package com.fenvolin.busride.busline.adapter;

/** Route plan list callbacks. */
public class LinePlanAdapter {

    public interface LineOnChangeListener {
        void onChange();
    }
}
