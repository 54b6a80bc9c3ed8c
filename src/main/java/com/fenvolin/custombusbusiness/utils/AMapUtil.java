/*
 * Builds AMap marker icons for stops from drawable resources, with one getter per icon kind, and
 * picks among them by a stop type code and the site's own type. Both selectors map type 11 to the
 * first-stop icon and 12 to the last-stop icon. Any other type falls back to the site type, where
 * "2" gives the alighting icon and any other value, null included, gives the boarding icon. Only
 * the dedicated-line selector also maps type 14.
 */
package com.fenvolin.custombusbusiness.utils;

import android.text.TextUtils;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.LineDetailsBean;
import com.fenvolin.custombusbusiness.mvp.entity.GetBusLineDetailResponse;

/**
 * Stop marker icons of the line maps.
 */
public class AMapUtil {

    /**
     * Each getter asks the factory again on every call; nothing is cached here.
     */
    public static BitmapDescriptor getStartBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.drawable.icon_dedicated_start);
    }

    public static BitmapDescriptor getEndBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.drawable.icon_dedicated_end);
    }

    public static BitmapDescriptor getPassUpBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.drawable.icon_dedicated_pass_up);
    }

    public static BitmapDescriptor getPassDownBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.drawable.icon_dedicated_pass_down);
    }

    public static BitmapDescriptor getUpSelectedBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.drawable.icon_dedicated_up_selected);
    }

    public static BitmapDescriptor getDownSelectedBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.drawable.icon_dedicated_down_selected);
    }

    /**
     * type 11 first stop, 12 last stop, 14 a stop for boarding and alighting, otherwise a passing
     * stop by its site type ("1" boarding, "2" alighting).
     */
    public static BitmapDescriptor getDedicatedStopBitmapDescriptor(LineDetailsBean.SiteListBean site, int type) {
        // Example: type 13 with site type "1" passes all three checks and gets the pass-up icon,
        // while type 14 gets the both-ways icon whatever the site type is.
        if (type == 11) {
            return getStartBitmapDescriptor();
        } else if (type == 12) {
            return getEndBitmapDescriptor();
        } else if (type == 14) {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_dedicated_pass_both);
        }
        // The site is only read on this fallback path, so types 11, 12 and 14 never touch it.
        return TextUtils.equals(site.getSiteType(), "2") ? getPassDownBitmapDescriptor() : getPassUpBitmapDescriptor();
    }

    /** The custom-bus line map: 11 first stop, 12 last stop, otherwise by site type ("2" alighting). */
    public static BitmapDescriptor getStopBitmapDescriptor(GetBusLineDetailResponse.SiteListBean site, int type) {
        // Unlike the dedicated selector, type 14 here falls through to the site-type rule.
        if (type == 11) {
            return getStartBitmapDescriptor();
        } else if (type == 12) {
            return getEndBitmapDescriptor();
        }
        return TextUtils.equals(site.getSiteType(), "2") ? getPassDownBitmapDescriptor() : getPassUpBitmapDescriptor();
    }
}
