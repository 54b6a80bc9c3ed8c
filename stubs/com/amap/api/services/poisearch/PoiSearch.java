// Stands in for AMap's com.amap.api.services.poisearch.PoiSearch (search SDK), answering from the
// stand-in's data file. A place matches when every word of the keyword is in its name or address
// and its type code falls under the category (AMap type codes; "150000" covers 15xxxx). With a
// bound, only places within its radius count, nearest first; otherwise the
// best name matches come first (whole name, name start, in name, address only). The city limits the
// answer only with setCityLimit(true). Pages start at 1 (0 is taken as 1).
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query, category, city;
        private int pageSize = 20, pageNum = 1;
        private boolean cityLimit;

        public Query(String query, String category, String city) {
            this.query = query == null ? "" : query;
            this.category = category == null ? "" : category;
            this.city = city == null ? "" : city;
        }

        public void setPageSize(int pageSize) { this.pageSize = pageSize; }
        public void setPageNum(int pageNum) { this.pageNum = pageNum; }
        public void setCityLimit(boolean cityLimit) { this.cityLimit = cityLimit; }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int range;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.range = radiusInMeters;
        }
    }

    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setQuery(Query query) { this.query = query; }
    public void setBound(SearchBound bound) { this.bound = bound; }
    public void setOnPoiSearchListener(OnPoiSearchListener listener) { this.listener = listener; }

    public void searchPOIAsyn() {
        final Query q = query;
        final SearchBound b = bound;
        ServiceData.deliver(() -> {
            if (listener == null) return;
            if (q == null || (q.query.trim().isEmpty() && q.category.isEmpty() && b == null)) {
                listener.onPoiSearched(null, ServiceData.INVALID_PARAMETER);
                return;
            }
            listener.onPoiSearched(search(q, b), ServiceData.OK);
        });
    }

    private static PoiResult search(Query q, SearchBound b) {
        List<Object[]> hits = new ArrayList<>();
        String[] words = q.query.trim().isEmpty() ? new String[0] : q.query.trim().toLowerCase().split("\\s+");
        if (!(q.cityLimit && !ServiceData.isCity(q.city))) {
            for (ServiceData.Place p : ServiceData.places()) {
                int rank = rank(p, words);
                if (rank < 0 || !inCategory(p.type, q.category)) continue;
                double d = b == null ? -1 : ServiceData.distance(b.center, p.point());
                if (b != null && d > b.range) continue;
                hits.add(new Object[]{ServiceData.toPoiItem(p), b == null ? rank : d});
            }
        }
        Collections.sort(hits, (x, y) -> Double.compare(((Number) x[1]).doubleValue(), ((Number) y[1]).doubleValue()));
        int size = Math.max(1, q.pageSize), from = (Math.max(1, q.pageNum) - 1) * size;
        ArrayList<PoiItem> page = new ArrayList<>();
        for (int i = from; i < Math.min(hits.size(), from + size); i++) page.add((PoiItem) hits.get(i)[0]);
        return new PoiResult(q, page);
    }

    /** 0 whole name, 1 name start, 2 in name, 3 address only; -1 no match. No words: 0. */
    private static int rank(ServiceData.Place p, String[] words) {
        if (words.length == 0) return 0;
        String name = p.name.toLowerCase(), address = p.address.toLowerCase();
        boolean allInName = true;
        for (String w : words) {
            if (!name.contains(w) && !address.contains(w)) return -1;
            allInName &= name.contains(w);
        }
        if (!allInName) return 3;
        String whole = String.join(" ", words);
        return name.equals(whole) ? 0 : name.startsWith(words[0]) ? 1 : 2;
    }

    private static boolean inCategory(String type, String category) {
        if (category.trim().isEmpty()) return true;
        for (String code : category.split("\\|")) {
            String prefix = code.trim();
            while (prefix.endsWith("00") && prefix.length() > 2) prefix = prefix.substring(0, prefix.length() - 2);
            if (!prefix.isEmpty() && type.startsWith(prefix)) return true;
        }
        return false;
    }
}
