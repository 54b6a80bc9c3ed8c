// Stands in for AMap's com.amap.api.services.route.RouteSearch (search SDK), answering from the
// stand-in's data file.
// Bus routes: rides on the data's lines (each direction its own line), boarding within 1 km of the
// start and alighting within 1 km of the end, directly or with one change between stops at most
// 300 m apart (a change only when it beats the fastest direct ride); a way whose walks add up to
// more than the straight distance start-end is dropped (walking is better). Fastest first, at most 5.
// Walks at 1.2 m/s, buses 18 km/h, metro 36 km/h; fares from the data (metro by distance).
// Drive routes: the straight legs start - each passed point - end (no road network here).
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceData;
import com.amap.api.services.core.ServiceData.Line;
import com.amap.api.services.core.ServiceData.Place;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Works out bus and drive answers locally and hands them over through ServiceData.deliver instead
 * of asking AMap's servers; the bus search also gives an empty path list for a city the data does
 * not hold.
 */
public class RouteSearch {
    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }

    public static class FromAndTo {
        final LatLonPoint from, to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    /** Mode and night flag are not told apart: the fastest ways come first. */
    public static class BusRouteQuery {
        private final FromAndTo fromAndTo;
        private final String city;

        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
            this.fromAndTo = fromAndTo;
            this.city = city;
        }

        /**
         * The destination city is discarded here, whereas AMap's query keeps it for routes between
         * cities.
         */
        public void setCityd(String cityd) {
        }
    }

    /** Mode, areas and roads to avoid are not told apart (no road network here). */
    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final List<LatLonPoint> passedByPoints;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.passedByPoints = passedByPoints;
        }
    }

    private static final double ACCESS = 1000, CHANGE = 300, WALK = 1.2, BUS = 5, METRO = 10;
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateBusRouteAsyn(final BusRouteQuery q) {
        ServiceData.deliver(() -> {
            if (listener == null) return;
            if (q == null || q.fromAndTo == null || q.fromAndTo.from == null || q.fromAndTo.to == null) {
                listener.onBusRouteSearched(null, ServiceData.INVALID_PARAMETER);
                return;
            }
            List<BusPath> paths = ServiceData.isCity(q.city) ? busPaths(q.fromAndTo.from, q.fromAndTo.to) : new ArrayList<>();
            listener.onBusRouteSearched(new BusRouteResult(paths), ServiceData.OK);
        });
    }

    public void calculateDriveRouteAsyn(final DriveRouteQuery q) {
        ServiceData.deliver(() -> {
            if (listener == null) return;
            if (q == null || q.fromAndTo == null || q.fromAndTo.from == null || q.fromAndTo.to == null) {
                listener.onDriveRouteSearched(null, ServiceData.INVALID_PARAMETER);
                return;
            }
            List<LatLonPoint> points = new ArrayList<>();
            points.add(q.fromAndTo.from);
            if (q.passedByPoints != null) points.addAll(q.passedByPoints);
            points.add(q.fromAndTo.to);
            DrivePath path = new DrivePath();
            // Example: one passed point gives the list start, point, end and two one-segment
            // steps, start to point and point to end.
            for (int i = 1; i < points.size(); i++) path.getSteps().add(new DriveStep(new ArrayList<>(points.subList(i - 1, i + 1))));
            List<DrivePath> paths = new ArrayList<>();
            paths.add(path);
            listener.onDriveRouteSearched(new DriveRouteResult(q.fromAndTo, paths), ServiceData.OK);
        });
    }

    /** A ride on one line from stop index a to stop index b. */
    private static final class Ride {
        final Line line;
        final int a, b;

        Ride(Line line, int a, int b) {
            this.line = line;
            this.a = a;
            this.b = b;
        }

        double metres() { return ServiceData.rideDistance(line, a, b); }
        double seconds() { return metres() / (line.isMetro() ? METRO : BUS); }
        Place on() { return line.stops.get(a); }
        Place off() { return line.stops.get(b); }
    }

    private static List<BusPath> busPaths(LatLonPoint from, LatLonPoint to) {
        double straight = ServiceData.distance(from, to);
        List<Ride[]> ways = new ArrayList<>();
        for (Line line : ServiceData.lines()) {                       // direct
            Ride best = null;
            for (int a = 0; a < line.stops.size(); a++) {
                if (walk(from, line.stops.get(a)) > ACCESS) continue;
                for (int b = a + 1; b < line.stops.size(); b++) {
                    if (walk(to, line.stops.get(b)) > ACCESS) continue;
                    Ride r = new Ride(line, a, b);
                    // Per line only the fastest boarding and alighting pair is kept, judged with
                    // its walks included, so each line adds at most one direct way.
                    if (best == null || seconds(from, to, r) < seconds(from, to, best)) best = r;
                }
            }
            if (best != null) ways.add(new Ride[]{best});
        }
        double fastestDirect = Double.MAX_VALUE;
        for (Ride[] w : ways) fastestDirect = Math.min(fastestDirect, seconds(from, to, w));
        for (Line first : ServiceData.lines()) {                      // one change
            for (Line second : ServiceData.lines()) {
                // Lines with the same name before '(' count as one line, so no change is made
                // between its directions.
                if (base(first).equals(base(second))) continue;
                Ride[] best = null;
                for (int a = 0; a < first.stops.size(); a++) {
                    if (walk(from, first.stops.get(a)) > ACCESS) continue;
                    for (int k = a + 1; k < first.stops.size(); k++) {
                        for (int m = 0; m < second.stops.size(); m++) {
                            if (walk(first.stops.get(k).point(), second.stops.get(m)) > CHANGE) continue;
                            for (int b = m + 1; b < second.stops.size(); b++) {
                                if (walk(to, second.stops.get(b)) > ACCESS) continue;
                                Ride[] w = {new Ride(first, a, k), new Ride(second, m, b)};
                                if (best == null || seconds(from, to, w) < seconds(from, to, best)) best = w;
                            }
                        }
                    }
                }
                // A two-ride way is added only if it is faster than every direct way; with no
                // direct way fastestDirect stays at Double.MAX_VALUE and any change found is
                // added.
                if (best != null && seconds(from, to, best) < fastestDirect) ways.add(best);
            }
        }
        List<BusPath> paths = new ArrayList<>();
        for (Ride[] w : ways) if (walked(from, to, w) < straight) paths.add(path(from, to, w));
        Collections.sort(paths, Comparator.comparingLong(BusPath::getDuration));
        return new ArrayList<>(paths.subList(0, Math.min(5, paths.size())));
    }

    private static String base(Line line) {
        return line.name.substring(0, line.name.indexOf('('));
    }

    private static double walk(LatLonPoint p, Place stop) {
        return ServiceData.distance(p, stop.point());
    }

    private static double walked(LatLonPoint from, LatLonPoint to, Ride... rides) {
        double w = walk(from, rides[0].on()) + walk(to, rides[rides.length - 1].off());
        for (int i = 1; i < rides.length; i++) w += walk(rides[i - 1].off().point(), rides[i].on());
        return w;
    }

    private static double seconds(LatLonPoint from, LatLonPoint to, Ride... rides) {
        double s = walked(from, to, rides) / WALK;
        for (Ride r : rides) s += r.seconds();
        return s;
    }

    private static BusPath path(LatLonPoint from, LatLonPoint to, Ride[] rides) {
        BusPath path = new BusPath();
        double ride = 0, cost = 0;
        LatLonPoint at = from;
        for (Ride r : rides) {
            BusStep step = new BusStep();
            step.setWalk(walkItem(at, r.on().point(), r.on().name));
            step.setBusLine(lineItem(r));
            path.getSteps().add(step);
            ride += r.metres();
            cost += ServiceData.fare(r.line, r.metres());
            at = r.off().point();
        }
        // A final walk-only step is added unless the alighting stop rounds to 0 m from the end.
        RouteBusWalkItem last = walkItem(at, to, "终点");
        if (last != null) {
            BusStep step = new BusStep();
            step.setWalk(last);
            path.getSteps().add(step);
        }
        double walked = walked(from, to, rides);
        path.walkDistance = (float) walked;
        path.distance = (float) (walked + ride);
        path.duration = Math.round(seconds(from, to, rides));
        path.cost = (float) cost;
        return path;
    }

    /** The walk between two points, or null when they are the same place. */
    private static RouteBusWalkItem walkItem(LatLonPoint a, LatLonPoint b, String toName) {
        double d = ServiceData.distance(a, b);
        if (Math.round(d) == 0) return null;
        RouteBusWalkItem walk = new RouteBusWalkItem();
        walk.setDistance(Math.round(d));
        walk.setDuration(Math.round(d / WALK));
        walk.getSteps().add(new WalkStep("步行" + Math.round(d) + "米到达" + toName, Math.round(d)));
        return walk;
    }

    private static RouteBusLineItem lineItem(Ride r) {
        RouteBusLineItem item = ServiceData.fill(new RouteBusLineItem(), r.line);
        List<BusStationItem> pass = new ArrayList<>();
        for (int i = r.a + 1; i < r.b; i++) pass.add(ServiceData.toStation(r.line.stops.get(i)));
        item.setRide(ServiceData.toStation(r.on()), ServiceData.toStation(r.off()), pass);
        return item;
    }
}
