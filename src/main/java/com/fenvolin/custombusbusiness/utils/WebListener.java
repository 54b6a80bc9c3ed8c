package com.fenvolin.custombusbusiness.utils;

import com.fenvolin.custombusbusiness.mvp.entity.BusMarkerRespone;

/** Receives the live bus positions the WebSocket pushes. */
public interface WebListener {
    void output(BusMarkerRespone respone);
}
