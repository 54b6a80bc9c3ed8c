package com.amap.api.services;

import static org.junit.Assert.assertEquals;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DistanceResult;
import com.amap.api.services.route.DistanceSearch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/** The AMap search stand-in's distance (the waiting screen's "distance to the stop"); the module tests cover its POI search. */
@RunWith(RobolectricTestRunner.class)
public class SearchStandInTest {
    private DistanceResult distance;

    @Test
    public void distanceFromTianfuSquareToChunxiRoad() {
        DistanceSearch.DistanceQuery q = new DistanceSearch.DistanceQuery();
        q.setOrigins(Collections.singletonList(new LatLonPoint(30.65742, 104.06584)));
        q.setDestination(new LatLonPoint(30.65532, 104.07862));
        DistanceSearch distances = new DistanceSearch(RuntimeEnvironment.getApplication());
        distances.calculateRouteDistanceAsyn(q);
        distances.setDistanceSearchListener((result, rCode) -> distance = result);
        ShadowLooper.idleMainLooper();
        assertEquals(1245, distance.getDistanceResults().get(0).getDistance(), 1);
    }
}
