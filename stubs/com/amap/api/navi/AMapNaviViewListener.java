// Stands in for AMap's com.amap.api.navi.AMapNaviViewListener (navigation SDK): the navigation view's
// close button.
package com.amap.api.navi;

public interface AMapNaviViewListener {
    void onNaviCancel();
}
