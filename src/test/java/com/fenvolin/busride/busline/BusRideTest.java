/*
 * Exercises the bus features through the app's activities, fragments, line adapter and arrival
 * service under Robolectric, with a local backend started before each test.
 * BusRideRoutes.clockMillis is a shared static clock: setUp and tearDown reset it to zero, and
 * tests that need a bus at a given position first search for a matching time with timeWhen. The
 * helpers chain screens together: stopDetail opens a stop from the search, pickDestination sets
 * the stop detail's destination through the destination search and hands its result back, and
 * openLine starts the line detail for one stop. waitFor idles the main looper, checks its
 * condition, and repeats every 20 ms for up to 15 seconds of wall time. Most assertions read
 * screens through texts, which gathers the visible TextView texts depth-first.
 */
package com.fenvolin.busride.busline;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvolin.backend.BackendServer;
import com.fenvolin.backend.BusRideRoutes;
import com.fenvolin.busride.busline.adapter.BusLineDetailNewAdapter;
import com.fenvolin.busride.busline.database.AdDB;
import com.fenvolin.busride.busline.database.DatabaseHelper;
import com.fenvolin.busride.busline.fragment.XiaomaLinePlanFragment;
import com.fenvolin.busride.busline.model.Ad;
import com.fenvolin.busride.busline.model.AdType;
import com.fenvolin.busride.busline.model.BusLine;
import com.fenvolin.busride.busline.model.BusLive;
import com.fenvolin.busride.busline.model.BusStop;
import com.fenvolin.busride.busline.service.ArrivalService;
import com.fenvolin.busride.busline.ui.BusLineDetailNewActivity;
import com.fenvolin.busride.busline.ui.BusQueryActivity;
import com.fenvolin.busride.busline.ui.BusQueryDestinationActivity;
import com.fenvolin.busride.busline.ui.BusStopDetailActivity;
import com.fenvolin.busride.busline.ui.RemindSettingsActivity;
import com.fenvolin.busride.busline.ui.SearchPoiActivity;
import com.fenvolin.busride.busline.ui.TransPlanNewActivity;
import com.fenvolin.busride.busline.utils.SharePrefUtils;
import com.fenvolin.busride.busline.widget.AdView;
import com.fenvolin.common.ApplicationProxy;
import com.fenvolin.custombusorigin.launcher.mvp.activity.MainActivity;
import com.fenvolin.custombusorigin.launcher.mvp.activity.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The live-bus jobs, run through the app's screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BusRideTest {
    /**
     * The Robolectric application, used to build intents, read system services and store settings.
     */
    private Application app;
    /**
     * Set only by the reminder test; tearDown destroys it when it is set, so the service does not
     * outlive that test.
     */
    private ServiceController<ArrivalService> service;

    @Before
    public void setUp() {
        BackendServer.startForApp();
        app = RuntimeEnvironment.getApplication();
        // The app's proxy is given the application before any screen is built in the test.
        ApplicationProxy.getInstance().init(app);
        // Location permissions are granted up front, so screens that use the location do not stop
        // at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Each test starts with the route clock at zero unless it sets a time of its own.
        BusRideRoutes.clockMillis = 0;
    }

    @After
    public void tearDown() {
        // Null for every test except the reminder test, hence the check.
        if (service != null) service.destroy();
        // Resets the shared static clock so that a time set in one test does not leak into the
        // next.
        BusRideRoutes.clockMillis = 0;
    }

    @Test
    public void nearbyStopsShowOnTheFirstTabFromTheAppStart() {
        Activity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        while (!splash.isFinishing()) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The main screen is built from the intent the welcome screen started, as in a real app
        // start.
        Activity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        waitFor(() -> texts(main).contains("天府广场"));
        List<String> texts = texts(main);
        assertTrue(texts.toString(), texts.contains("16路") && texts.contains("开往-火车南站") && texts.contains("开往-成都东客站"));
        // the device moves to 春熙路; a pull lists the stops around the new fix, nearest first
        System.setProperty("amap.location", "30.65532,104.07862");
        // The try/finally makes sure the location property is cleared even if the wait times out,
        // so later tests see the default location.
        try {
            View pull = main.findViewById(R.id.rfl_nearby);
            // A touch down followed by a touch up 500 pixels lower at the same x acts as a
            // downward drag on the refresh layout.
            pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
            pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 500, 0));
            waitFor(() -> {
                // Each poll also advances 100 ms of looper time, because the new location and the
                // list's layout need time to pass and not just queued tasks to run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the next fix, then the list's layout
                // Only the first nearby stop's name is read, so the check passes only when 春熙路 is
                // listed first.
                return ((TextView) main.findViewById(R.id.nearby_stopName_txt_tv)).getText().toString().equals("春熙路");
            });
        } finally {
            System.clearProperty("amap.location");
        }
    }

    @Test
    public void searchFindsALineAndShowsTheEmptyState() {
        BusQueryActivity query = Robolectric.buildActivity(BusQueryActivity.class).setup().get();
        EditText key = query.findViewById(R.id.bus_search);
        // Setting the text triggers the search directly; no search button is pressed.
        key.setText("55");
        waitFor(() -> texts(query).contains("55路"));
        // The key is cleared before the next one, so each key reaches the screen as a separate
        // change.
        key.setText("");
        key.setText("没有的线路");
        // The empty-state text is read from the app's resources, so the check follows whatever
        // that string is.
        String empty = query.getString(R.string.search_no_data_tips);
        waitFor(() -> texts(query).contains(empty));
    }

    @Test
    public void searchHistorySurvivesANoResultSearchAndOpensItsStop() {
        // Opening 春熙路 through the search first is what records it in the search history.
        stopDetail("春熙路");
        BusQueryActivity query = Robolectric.buildActivity(BusQueryActivity.class).setup().get();
        EditText key = query.findViewById(R.id.bus_search);
        // A key with no match shows the empty state; the test then checks that the history
        // survives it.
        key.setText("99路");
        waitFor(() -> texts(query).contains(query.getString(R.string.search_no_data_tips)));
        // With the key emptied, the list is expected to show the history again.
        key.setText("");
        waitFor(() -> texts(query).contains("春熙路"));
        ((ListView) query.findViewById(R.id.bus_listview)).performItemClick(null, 1, 0);
        // Tapping the history row must open the stop detail, which the test builds from the
        // started intent.
        Activity stop = Robolectric.buildActivity(BusStopDetailActivity.class, shadowOf(query).getNextStartedActivity()).setup().get();
        waitFor(() -> texts(stop).contains("4路") && texts(stop).contains("55路"));
    }

    @Test
    public void lineDetailShowsStopsBusesAndArrivalTimes() {
        // "3:0" means the time at which a bus of route 16_0 has order 3 and arrived 0, as the
        // javadoc of timeWhen defines.
        BusRideRoutes.clockMillis = timeWhen("16_0", "3:0");
        BusLineDetailNewActivity detail = openLine("16_0", "天府广场");
        List<String> texts = texts(detail);
        assertTrue(texts.toString(), texts.contains("16路") && texts.contains("火车北站") && texts.contains("火车南站"));
        // the bus heading for stop 3 is two stops and 4 to 6 minutes from 天府广场 (stop 5)
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.matches("第一辆车 [4-6]分")));
        // From stop 3 to 天府广场 at stop 5 is two stops, which gives the "2 站后" text.
        assertEquals("2 站后", ((TextView) detail.findViewById(R.id.stop_desc)).getText().toString().trim());
    }

    @Test
    public void lineDetailArrivalTextsCountEachBusAndDropBusesGone() {
        // The adapter is built with null arguments, so the arrival texts are tested without any
        // activity.
        BusLineDetailNewAdapter adapter = new BusLineDetailNewAdapter(null, null);
        BusStop stop = new BusStop();
        stop.setOrder(5);
        adapter.setmData(new ArrayList<>(Collections.singletonList(stop)));
        // The stop with order 5 is both the only item and the current stop, so both buses below
        // are at that stop.
        adapter.setCurrentStop(stop);
        ArrayList<BusLive> buses = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            BusLive bus = new BusLive();
            bus.setOrder(5);
            // Arrived 1 together with the stop's own order marks each bus as having already
            // reached the stop.
            bus.setArrived(1);
            buses.add(bus);
        }
        adapter.refreshBusLive(buses);
        // Returns one text for each of the two nearest buses.
        Spanned[] shown = adapter.getTwoNeaybyText(new BusLine());
        // Two buses at the stop give two "arrived" texts, which shows each bus is counted
        // separately.
        assertEquals("已经到站 已经到站", shown[0] + " " + shown[1]);
        // An empty list replaces the earlier buses instead of being merged with them.
        adapter.refreshBusLive(new ArrayList<>());
        shown = adapter.getTwoNeaybyText(new BusLine());
        // With no buses left, both texts fall back to the no-data text.
        assertEquals("暂无车辆数据 暂无车辆数据", shown[0] + " " + shown[1]);
    }

    @Test
    public void favouriteShowsOnTheFavouritesTabWithItsStopCount() {
        // A bus with order 3 and arrived 1 places the nearest bus two stops before 天府广场, which
        // gives the "2站" text on the favourites tab.
        BusRideRoutes.clockMillis = timeWhen("16_0", "3:1");
        BusLineDetailNewActivity detail = openLine("16_0", "天府广场");
        // Favouriting from the line detail is confirmed by a toast.
        detail.findViewById(R.id.line_detail_collected_layout).performClick();
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
        MainActivity home = main();
        // tapText switches the home screen to the favourites tab by its label.
        tapText(home, "收藏路线");
        waitFor(() -> texts(home).contains("往火车南站方向") && texts(home).contains("2站"));
        assertTrue(texts(home).contains("天府广场"));
        // With the reminder off, the settings icon opens RemindSettingsActivity.
        home.findViewById(R.id.collect_set_image).performClick();
        assertEquals(RemindSettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Turning the reminder on first; the settings tap that follows must then be refused with a
        // toast.
        home.findViewById(R.id.collect_clock_image).performClick();
        home.findViewById(R.id.collect_set_image).performClick();
        assertEquals("请先关闭该线路到站提醒，再进行设置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reminderFiresAsABusComesNearAndIsCancelledWhenTurnedOff() {
        // A bus with order 5 and arrived 0 is heading for 天府广场, so the arrival reminder should
        // fire.
        BusRideRoutes.clockMillis = timeWhen("16_0", "5:0");
        // The ring setting is stored as "name,path".
        SharePrefUtils.setRemindRing(app, "提示音,/ring/ms.ogg");
        // ShadowMediaPlayer needs media info registered for a data source before that source can
        // be played, so the ring path is given a 500 ms duration here.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/ring/ms.ogg"), new ShadowMediaPlayer.MediaInfo(500, 0));
        BusLineDetailNewActivity detail = openLine("16_0", "天府广场");
        detail.findViewById(R.id.line_detail_clock_layout).performClick();
        assertEquals("该线路到站提醒设置成功", ShadowToast.getTextOfLatestToast());
        // The line detail starts ArrivalService; the test builds the service from that intent and
        // runs it itself.
        Intent started = shadowOf(detail).getNextStartedService();
        // onStartCommand is called with flags 0 and start id 1. The controller is kept in the
        // field so that tearDown destroys it.
        service = Robolectric.buildService(ArrivalService.class, started).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // notice looks the reminder up by its title, so other notifications do not satisfy the
        // wait.
        waitFor(() -> notice(nm) != null);
        assertEquals("16路 即将抵达天府广场", notice(nm).extras.getString(Notification.EXTRA_TEXT));
        // turning the reminder off cancels the notice under the id it was posted with
        detail.findViewById(R.id.line_detail_clock_layout).performClick();
        // Turning the reminder off asks for confirmation; dialog_btn02 confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn02).performClick();
        // After confirming, no notification with the reminder title may remain.
        assertEquals(null, notice(nm));
    }

    @Test
    public void routePlanBetweenTwoPlacesOpensThePlanSteps() {
        MainActivity home = main();
        tapText(home, "路线规划");
        // tab returns the view of the route-plan fragment that is nested inside the home screen's
        // fragments.
        View planTab = tab(home, XiaomaLinePlanFragment.class);
        TextView end = planTab.findViewById(R.id.downline_stopName_tv);
        // The start defaults to the current location, and the end starts empty, showing only its
        // hint.
        assertEquals("我的位置", ((TextView) planTab.findViewById(R.id.upline_stopName_tv)).getText().toString());
        assertEquals("输入终点", end.getHint().toString());
        end.performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        // The place picker is built from the intent that the end field started.
        SearchPoiActivity search = Robolectric.buildActivity(SearchPoiActivity.class, pick).setup().get();
        ((EditText) search.findViewById(R.id.search_key)).setText("四川大学");
        ListView places = search.findViewById(R.id.search_poi_listview);
        // The search must return more than two places so that position 1 exists to tap.
        waitFor(() -> places.getAdapter().getCount() > 2);
        places.performItemClick(null, 1, 0);
        // The picker's result is delivered back to the home screen by hand, because the two
        // activities are built separately here.
        shadowOf(home).receiveResult(pick, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // The place name must show, and the tail view that opens the plan must exist, before it is
        // tapped.
        waitFor(() -> texts(home).contains("四川大学(望江校区)") && planTab.findViewById(R.id.line_plan_tail) != null);
        planTab.findViewById(R.id.line_plan_tail).performClick();
        // The controller is kept so that the plan screen can be recreated below.
        ActivityController<TransPlanNewActivity> plan = Robolectric.buildActivity(TransPlanNewActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        idle();
        assertTrue(texts(plan.get()).toString(), texts(plan.get()).contains("我的位置 → 四川大学(望江校区)"));
        // turned: the system rebuilds the plan pages
        plan.recreate();
        idle();
        // After recreation, at least one text must still show a distance in 公里, which shows the
        // plan pages were rebuilt with content.
        assertTrue(texts(plan.get()).toString(), texts(plan.get()).stream().anyMatch(t -> t.contains("公里")));
        // swapped, then the saved route replayed from the history: titled with its own start
        planTab.findViewById(R.id.line_change).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        planTab.findViewById(R.id.line_plan_tail).performClick();
        TransPlanNewActivity swapped = Robolectric.buildActivity(TransPlanNewActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        idle();
        // The swapped plan is titled from the place to 我的位置.
        assertTrue(texts(swapped).toString(), texts(swapped).contains("四川大学(望江校区) → 我的位置"));
        tapText(home, "收藏路线");
        // Leaving the tab and coming back makes the route-plan tab show its saved history.
        tapText(home, "路线规划");
        ArrayList<View> saved = new ArrayList<>();
        planTab.findViewsWithText(saved, "我的位置 \uFFFC 四川大学", View.FIND_VIEWS_WITH_TEXT);
        ((View) saved.get(0).getParent()).performClick();
        // Picking the saved route brings the tail view back into view before it is tapped.
        waitFor(() -> planTab.findViewById(R.id.line_plan_tail).isShown());
        planTab.findViewById(R.id.line_plan_tail).performClick();
        TransPlanNewActivity replay = Robolectric.buildActivity(TransPlanNewActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        idle();
        // The replayed route keeps its own start order, even though the last plan opened was the
        // swapped one.
        assertTrue(texts(replay).toString(), texts(replay).contains("我的位置 → 四川大学(望江校区)"));
    }

    @Test
    public void anAdStoredForAScreenFillsItsAdStrip() {
        DatabaseHelper db = DatabaseHelper.getHelper(app);
        AdType placement = new AdType();
        // The ad type's cid "9" is the key that the ad below is stored under.
        placement.setCid("9");
        placement.setIsClose("Y");
        placement.setType("1");
        // The code name ties this placement to BusQueryActivity, the screen opened below.
        placement.setCodeName("BusQueryActivity");
        AdDB.insertAdType(db, placement);
        Ad ad = new Ad();
        ad.setAdId("a1");
        ad.setLink("https://ad.example/a1");
        // The ad is stored under cid "9", which links it to the placement above.
        AdDB.insertAd(db, ad, "9");
        // Setup is followed by a window-focus change, so the screen has been through its focus
        // callback before the strip is read.
        ActivityController<BusQueryActivity> query = Robolectric.buildActivity(BusQueryActivity.class).setup().windowFocusChanged(true);
        // The first child of the content frame is the screen's own root layout.
        ViewGroup screen = (ViewGroup) ((ViewGroup) query.get().findViewById(android.R.id.content)).getChildAt(0);
        // The ad strip is taken to be the last child of that root layout.
        AdView strip = (AdView) screen.getChildAt(screen.getChildCount() - 1);
        // One stored ad must put exactly one view into the strip's first child.
        assertEquals(1, ((ViewGroup) strip.getChildAt(0)).getChildCount());
    }

    @Test
    public void stopDetailListsTheLinesThroughAStop() {
        stopDetail("春熙路");
    }

    @Test
    public void destinationPickedOnTheStopDetailKeepsTheLinesGoingThere() {
        Activity stop = stopDetail("春熙路");
        pickDestination(stop, "四川大学");
        waitFor(() -> !texts(stop).contains("4路") && !texts(stop).contains("盐市口"));
        List<String> texts = texts(stop);
        // The lines and stops that do lead to 四川大学 stay listed.
        assertTrue(texts.toString(), texts.contains("四川大学") && texts.contains("55路") && texts.contains("新南门"));
        pickDestination(stop, "盐市口");
        waitFor(() -> texts(stop).contains("4路") && !texts(stop).contains("四川大学"));
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** Picks the one stop of that name as the stop detail's destination. */
    private static void pickDestination(Activity stop, String name) {
        stop.findViewById(R.id.title_middle_search_rl).performClick();
        // The destination screen is started for a result; the recorded intent is reused to hand
        // the result back.
        ShadowActivity.IntentForResult pick = shadowOf(stop).getNextStartedActivityForResult();
        Activity dest = Robolectric.buildActivity(BusQueryDestinationActivity.class, pick.intent).setup().get();
        ((EditText) dest.findViewById(R.id.bus_search)).setText(name);
        ListView found = dest.findViewById(R.id.bus_listview);
        // Waits until the search lists exactly one match, so the tap at position 0 selects the
        // stop with the given name.
        waitFor(() -> found.getCount() == 1);
        found.performItemClick(null, 0, 0);
        // The result goes back to the stop detail by hand, as with the place picker in the
        // route-plan test.
        shadowOf(stop).receiveResult(pick.intent, shadowOf(dest).getResultCode(), shadowOf(dest).getResultIntent());
    }

    /** The stop detail opened from the search, once it lists its lines. */
    private static Activity stopDetail(String name) {
        BusQueryActivity query = Robolectric.buildActivity(BusQueryActivity.class).setup().get();
        ((EditText) query.findViewById(R.id.bus_search)).setText(name);
        ListView results = query.findViewById(R.id.bus_listview);
        // Waits for more than two results, then taps position 1 and asserts that the tap opens the
        // stop detail.
        waitFor(() -> results.getCount() > 2);
        results.performItemClick(null, 1, 0);
        Intent open = shadowOf(query).getNextStartedActivity();
        assertEquals(BusStopDetailActivity.class.getName(), open.getComponent().getClassName());
        Activity stop = Robolectric.buildActivity(BusStopDetailActivity.class, open).setup().get();
        waitFor(() -> texts(stop).contains("4路") && texts(stop).contains("55路"));
        return stop;
    }

    /** A clock time at which some bus of the route stands as "order:arrived". */
    private static long timeWhen(String routeId, String bus) {
        // Scanning starts at a fixed epoch-millisecond time, so every run checks the same times.
        long t = 1_700_000_000_000L;
        // 2000 steps of 10 seconds cover about 5.5 hours of route time.
        for (int i = 0; i < 2000; i++, t += 10_000) {
            // The clock is set before busesNow is called, so every check reads the buses at that
            // time.
            BusRideRoutes.clockMillis = t;
            if (BusRideRoutes.busesNow(routeId).contains(bus)) return t;
        }
        // Fails the test if no time in the scanned window has the requested bus.
        throw new AssertionError("no bus " + bus + " on " + routeId);
    }

    private BusLineDetailNewActivity openLine(String lineId, String stop) {
        // The line id and the selected stop's name are passed as extras of the line detail.
        Intent intent = new Intent(app, BusLineDetailNewActivity.class)
                .putExtra(BusLineDetailNewActivity.LINE_ID, lineId).putExtra(BusLineDetailNewActivity.SELECT_STATION_NAME, stop);
        BusLineDetailNewActivity detail = Robolectric.buildActivity(BusLineDetailNewActivity.class, intent).setup().get();
        // A non-empty line name shows the line has loaded before the detail is returned.
        waitFor(() -> ((TextView) detail.findViewById(R.id.bus_line_name)).length() > 0);
        return detail;
    }

    private static MainActivity main() {
        // Built without an intent, then idled once, so the tabs exist before the test taps them.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    private static void tapText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given text, ignoring case.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first match; if nothing matches, the get throws and the test fails.
        found.get(0).performClick();
        idle();
    }

    private static View tab(Activity home, Class<?> page) {
        // Looks only one level deep: at the child fragments of each top-level fragment.
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (page.isInstance(child)) return child.getView();
            }
        }
        // Fails the test when no fragment of that class is found.
        throw new AssertionError("no " + page);
    }

    private static Notification notice(NotificationManager nm) {
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            // Only the notification with the reminder's title counts; null means the reminder is
            // not posted.
            if ("车要到站咯~".equals(n.extras.getString(Notification.EXTRA_TITLE))) return n;
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            // Unlike the waitFor in the ad tests, this one idles before each check, so queued work
            // runs even when the condition is already true.
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the shown TextViews of a screen, trimmed. */
    private static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons and EditTexts are TextViews too, so their texts are collected as well.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString().trim());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
