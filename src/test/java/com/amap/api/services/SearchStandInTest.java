package com.amap.api.services;

import static org.junit.Assert.assertEquals;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.DistanceResult;
import com.amap.api.services.route.DistanceSearch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/** The AMap search stand-in answers a keyword search and a distance from amap-data.json. */
@RunWith(RobolectricTestRunner.class)
public class SearchStandInTest {
    private PoiResult pois;
    private DistanceResult distance;

    @Test
    public void keywordSearchAndDistance() {
        PoiSearch.Query query = new PoiSearch.Query("春熙", "", "510100");
        query.setCityLimit(true);
        PoiSearch search = new PoiSearch(RuntimeEnvironment.getApplication(), query);
        search.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            public void onPoiSearched(PoiResult result, int rCode) { pois = result; }
            public void onPoiItemSearched(PoiItem item, int rCode) { }
        });
        search.searchPOIAsyn();
        DistanceSearch.DistanceQuery q = new DistanceSearch.DistanceQuery();
        q.setOrigins(Collections.singletonList(new LatLonPoint(30.65742, 104.06584)));
        q.setDestination(new LatLonPoint(30.65532, 104.07862));
        DistanceSearch distances = new DistanceSearch(RuntimeEnvironment.getApplication());
        distances.setDistanceSearchListener((result, rCode) -> distance = result);
        distances.calculateRouteDistanceAsyn(q);
        ShadowLooper.idleMainLooper();
        assertEquals(3, pois.getPois().size());
        assertEquals("春熙路步行街", pois.getPois().get(0).getTitle());
        assertEquals("锦江区", pois.getPois().get(0).getAdName());
        assertEquals(1245, distance.getDistanceResults().get(0).getDistance(), 1);
    }
}
