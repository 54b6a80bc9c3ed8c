/*
 * Pairs a position picker view that only exposes its MapView with an empty model.
 */
package com.fenvolin.custombusbusiness.mvp.contract;

import com.amap.api.maps.MapView;
import com.fenvolin.common.base.IModel;
import com.fenvolin.common.base.IView;

public interface SelectPositionContract {
    interface View extends IView {
        MapView getMapView();
    }

    interface Model extends IModel {

    }
}
