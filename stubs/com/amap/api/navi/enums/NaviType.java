// Stands in for AMap's com.amap.api.navi.enums.NaviType (navigation SDK).
package com.amap.api.navi.enums;

public final class NaviType {
    public static final int GPS = 1;

    private NaviType() {
    }
}
