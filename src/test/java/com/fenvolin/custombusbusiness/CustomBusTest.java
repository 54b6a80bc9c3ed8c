/*
 * Drives each custom-bus feature through its real activities under Robolectric against a
 * BackendServer that setUp starts fresh for every test. A test first calls login, which puts one
 * user on the server and in shared preferences. It then moves from screen to screen by building
 * the activity each screen started (next), clicking views, and pumping the main looper with
 * waitUntil, since replies come back on other threads. Results are checked both on screen and in
 * the server's records through orders(), which filters by the custId that login stored. Helpers
 * find list rows, calendar days, fragments and map markers.
 */
package com.fenvolin.custombusbusiness;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.fenvolin.common.net.BaseAppClient;
import com.fenvolin.custombusbusiness.app.CustomBusService;
import com.fenvolin.custombusbusiness.mvp.activity.BusTicketActivity;
import com.fenvolin.custombusbusiness.mvp.activity.CouponActivity;
import com.fenvolin.custombusbusiness.mvp.activity.TodayJourneyActivity;
import com.fenvolin.custombusbusiness.mvp.activity.UserJourneyActivity;
import com.fenvolin.custombusbusiness.mvp.activity.UserOrderActivity;
import com.fenvolin.common.entity.SimpleLineParams;
import com.fenvolin.custombusorigin.AppStart;
import com.fenvolin.custombusbusiness.mvp.activity.WaitTakeBusActivity;
import com.fenvolin.custombusbusiness.mvp.entity.DailyTicketBody;
import org.robolectric.shadows.ShadowDialog;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import com.fenvolin.backend.BackendServer;
import com.fenvolin.backend.BusinessRoutes;
import com.fenvolin.common.ApplicationProxy;
import com.fenvolin.common.entity.LoginResponse;
import com.fenvolin.common.utils.CommonSPUtils;
import com.fenvolin.custombusbusiness.mvp.activity.BusLineDetailActivity;
import com.fenvolin.custombusbusiness.mvp.activity.BusLineSearchResultActivity;
import com.fenvolin.custombusbusiness.mvp.activity.CanUseCouponActivity;
import com.fenvolin.custombusbusiness.mvp.activity.CancelActivity;
import com.fenvolin.custombusbusiness.mvp.activity.DateActivity;
import com.fenvolin.custombusbusiness.mvp.activity.OrderPlaceActivity;
import com.fenvolin.custombusbusiness.mvp.activity.SelectPoiActivity;
import com.fenvolin.custombusbusiness.mvp.fragment.CustomBusFragment;
import com.fenvolin.custombusorigin.launcher.mvp.activity.MainActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The custom-bus jobs, each through its screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CustomBusTest {
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() {
        // A new server for every test, so each test's orders and coupons start from nothing.
        server = BackendServer.startForApp();
        app = RuntimeEnvironment.getApplication();
        // The proxy is initialised with Robolectric's application before any screen is built.
        ApplicationProxy.getInstance().init(app);
    }

    /** A user logged in on the server and in the app, as the login screen leaves it (one user a test). */
    private String custId;

    private void login(String tel) {
        // Asks the server for an SMS code and logs in with it, the same exchange the login screen
        // performs.
        BackendServer.Session session = server.login(tel, server.newSmsCode(tel));
        custId = session.custId;
        // The session's user JSON is given the session's token, so the app sends the token the
        // server issued.
        LoginResponse user = new Gson().fromJson(session.user, LoginResponse.class);
        user.setToken(session.token);
        CommonSPUtils.updateLoginState(app, true);
        CommonSPUtils.setUserInfo(app, user);
        CommonSPUtils.setLoginTel(app, tel);
    }

    /** The orders the server holds for this test's user. */
    private List<JsonObject> orders() {
        // Keeps only orders whose custId matches the one stored by login; before login custId is
        // null, equals never matches, and the list is empty.
        return BusinessRoutes.orders().stream().filter(o -> o.get("custId").getAsString().equals(custId)).collect(Collectors.toList());
    }

    /** Books today's ride on line C101 (天府广场 to 天府软件园) through the app's service and has it paid. */
    private void paidRideToday() throws Exception {
        // Builds the same purchase body the app sends, for line C101 between stops u3 and d2, on
        // today's date as eight digits (year, month, day).
        DailyTicketBody body = new DailyTicketBody();
        body.setCommonParams(app);
        body.setScheduleId("C101");
        body.setUpSiteId("u3");
        body.setDownSiteId("d2");
        body.setOrderDate(LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")));
        // Runs the purchase call synchronously on the test thread and takes the order id from the
        // first entry of the reply.
        String orderId = BaseAppClient.getInstance().retrofit().create(CustomBusService.class)
                .getTicketPurchaseService(body).execute().body().getBody().get(0).getOrderId();
        // Marks the order paid on the server directly, skipping the pay screen.
        BusinessRoutes.notifyPaid(orderId);
    }

    /** Idles the main looper until the condition holds (replies come from other threads). */
    static void waitUntil(BooleanSupplier condition) {
        // Ten-second deadline; idling comes first, so a condition met by already-posted tasks
        // returns without any sleep.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // The deadline is checked only after the condition, so one last check always runs
            // before timing out.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The pay screen of a day order on the schedule's first bookable day, between the two stops. */
    private OrderPlaceActivity placeDayOrder(String scheduleId, String upSiteId, String downSiteId) {
        SimpleLineParams line = new SimpleLineParams();
        line.setScheduleId(scheduleId);
        line.setUpSiteId(upSiteId);
        line.setDownSiteId(downSiteId);
        // Opens the date screen directly with the lineParams extra, skipping the search and detail
        // screens.
        DateActivity dates = Robolectric.buildActivity(DateActivity.class, new Intent(app, DateActivity.class).putExtra("lineParams", line)).setup().get();
        RecyclerView calendar = dates.findViewById(R.id.calendarview);
        // The calendar fills from a server reply, so the loop waits until some day can be clicked.
        waitUntil(() -> firstBookable(calendar) != null);
        firstBookable(calendar).performClick();
        dates.findViewById(R.id.btn_place_an_order).performClick();
        return next(dates, OrderPlaceActivity.class);
    }

    /** Lays the list out and returns the item view at a position. */
    static View item(RecyclerView list, int position) {
        // Measures the list at exactly 1080 px wide and up to 4000 px tall, then lays it out so
        // its view holders are bound; a position that doesn't fit in that height has no holder,
        // and itemView then fails with a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // The peek leaves the intent in place and the get consumes it, so each started activity
        // can be followed only once.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the new activity through create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void findsALineBetweenTwoStopsBooksDatesPicksACouponAndThePayEndsUnpaid() {
        login("13900002222");
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        host.findViewById(com.fenvolin.custombusorigin.R.id.rl_home).performClick();
        waitUntil(() -> customBus(host) != null && customBus(host).getView() != null);
        CustomBusFragment home = customBus(host);
        // The notice screen's intent is consumed here, so the later next(host, ...) finds the
        // search-result intent instead.
        host.findViewById(com.fenvolin.custombusorigin.R.id.right).performClick();
        assertEquals("com.fenvolin.custombususercenter.mvp.activity.UserNoticeActivity", shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        TextView start = home.getView().findViewById(R.id.tv_choose_take_on_bus_address);
        // The start stop is filled in asynchronously, so the test waits for it before searching.
        waitUntil(() -> start.getText().length() > 0);

        // the end stop, picked by name on the place screen
        home.getView().findViewById(R.id.tv_choose_take_off_bus_address).performClick();
        Intent pick = shadowOf(host).getNextStartedActivity();
        SelectPoiActivity poi = Robolectric.buildActivity(SelectPoiActivity.class, pick).setup().get();
        ((EditText) poi.findViewById(R.id.edt_search)).setText("天府软件园");
        RecyclerView places = poi.findViewById(R.id.rv_searched_poi);
        // Search results arrive from the server, so the list is empty until the reply is handled.
        waitUntil(() -> places.getAdapter().getItemCount() > 0);
        item(places, 0).findViewById(R.id.rl_content).performClick();
        assertTrue(poi.isFinishing());
        // The picked place is handed to the fragment by calling its onActivityResult with request
        // code 1002 and the place screen's result intent.
        home.onActivityResult(1002, Activity.RESULT_OK, shadowOf(poi).getResultIntent());
        assertEquals("天府软件园", ((TextView) home.getView().findViewById(R.id.tv_choose_take_off_bus_address)).getText().toString());

        home.getView().findViewById(R.id.iv_search).performClick();
        BusLineSearchResultActivity results = next(host, BusLineSearchResultActivity.class);
        RecyclerView lines = results.findViewById(R.id.rv_bus_line);
        // Exactly one line runs between the two stops.
        assertEquals(1, lines.getAdapter().getItemCount());
        View row = item(lines, 0);
        assertEquals("定制1号线 成都站-天府软件园", ((TextView) row.findViewById(R.id.tv_line_name)).getText().toString());
        assertEquals("天府广场", ((TextView) row.findViewById(R.id.tv_start_stop)).getText().toString());

        row.findViewById(R.id.rl_content).performClick();
        BusLineDetailActivity detail = next(results, BusLineDetailActivity.class);
        // The detail screen loads its stops asynchronously; the wait ends when all five are
        // listed.
        waitUntil(() -> ((RecyclerView) detail.findViewById(R.id.rv_bus_line_stops)).getAdapter().getItemCount() == 5);
        assertEquals("天府软件园", ((TextView) detail.findViewById(R.id.tv_end_stop)).getText().toString());

        detail.findViewById(R.id.tv_choose_date).performClick();
        DateActivity dates = next(detail, DateActivity.class);
        RecyclerView calendar = dates.findViewById(R.id.calendarview);
        waitUntil(() -> firstBookable(calendar) != null);
        dates.findViewById(R.id.btn_place_an_order).performClick();
        assertEquals("请选择乘车日期", ShadowToast.getTextOfLatestToast());
        assertTrue(orders().isEmpty());

        firstBookable(calendar).performClick();
        // The order button was clicked just before, and a second click within a second is dropped.
        afterClickPause();
        dates.findViewById(R.id.btn_place_an_order).performClick();
        OrderPlaceActivity pay = next(dates, OrderPlaceActivity.class);
        // The order exists on the server once the pay screen opens. Amounts are in hundredths, so
        // orderAmt 500 is shown as ¥5.
        JsonObject order = orders().get(0);
        assertEquals("500", order.get("orderAmt").getAsString());
        assertEquals("实付：¥5", ((TextView) pay.findViewById(R.id.tv_can_pay_price)).getText().toString());

        pay.findViewById(R.id.linear_select_coupon).performClick();
        Intent toCoupons = shadowOf(pay).getNextStartedActivity();
        CanUseCouponActivity coupons = Robolectric.buildActivity(CanUseCouponActivity.class, toCoupons).setup().get();
        RecyclerView couponList = coupons.findViewById(R.id.recycler_uselist);
        // Two usable coupons are listed, and the second one is chosen.
        waitUntil(() -> couponList.getAdapter().getItemCount() == 2);
        item(couponList, 1).findViewById(R.id.iv_use_coupon).performClick();
        waitUntil(coupons::isFinishing);
        // The coupon screen's result is fed back to the pay screen under the intent that started
        // it.
        shadowOf(pay).receiveResult(toCoupons, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
        assertEquals("新人立减3元", ((TextView) pay.findViewById(R.id.tv_select_coupon_name)).getText().toString());

        pay.findViewById(R.id.btn_sure_order).performClick();
        // Paying ends with the "用户取消" toast, and the order keeps state "1". It stores coupon K1
        // with payAmt 200, which is 500 minus 300 for the 3-yuan coupon.
        waitUntil(pay::isFinishing);
        assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
        order = orders().get(0);
        assertEquals("1", order.get("state").getAsString());
        assertEquals("K1", order.get("couponId").getAsString());
        assertEquals(200, order.get("payAmt").getAsInt());
    }

    @Test
    public void todaysJourneyWaitsForTheMovingBusChecksInAndShowsTheETicket() throws Exception {
        login("13900003333");
        // The paid ride is created before the main screen is built, so the today list already has
        // it on its first load.
        paidRideToday();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(com.fenvolin.custombusorigin.R.id.rl_bus_ticket).performClick();
        TodayJourneyActivity today = next(main, TodayJourneyActivity.class);
        RecyclerView list = today.findViewById(R.id.rv_journey);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        View row = item(list, 0);
        assertEquals("定制1号线 成都站-天府软件园 早班", ((TextView) row.findViewById(R.id.tv_journey_line_no)).getText().toString());
        // Before check-in, the row's action reads 验票.
        assertEquals("验票", ((TextView) row.findViewById(R.id.tv_viewed_qr_code)).getText().toString());

        row.performClick();
        // The controller is kept so the waiting screen can be taken down at the end of the test.
        ActivityController<WaitTakeBusActivity> waitScreen = Robolectric.buildActivity(WaitTakeBusActivity.class, shadowOf(today).getNextStartedActivity()).setup();
        WaitTakeBusActivity wait = waitScreen.get();
        TextView distance = wait.findViewById(R.id.tv_distance);
        waitUntil(() -> distance.getText().toString().startsWith("距上车点"));
        AMap map = ((MapView) wait.findViewById(R.id.view_map)).getMap();
        // Waits for both the bus marker and the route line before tracking the bus.
        waitUntil(() -> bus(map) != null && !map.getPolylines().isEmpty());
        Marker bus = bus(map);
        LatLng first = bus.getPosition();
        // The bus counts as moving once its marker's position differs from the first one read.
        waitUntil(() -> !bus.getPosition().equals(first));

        wait.findViewById(R.id.tv_show_code).performClick();
        // The ticket button opens a dialog, and the ticket screen starts only after its confirm
        // button is clicked.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        BusTicketActivity ticket = next(wait, BusTicketActivity.class);
        waitUntil(() -> ((TextView) ticket.findViewById(R.id.tv_start_stop)).getText().length() > 0);
        assertEquals("天府广场", ((TextView) ticket.findViewById(R.id.tv_start_stop)).getText().toString());
        String date = LocalDate.now().toString();
        // The ticket screen must show today's date both on its own and after the 乘车日期 label.
        assertTrue(AppStart.texts(ticket.getWindow().getDecorView()).containsAll(Arrays.asList("乘车日期：" + date, date)));
        // Confirming marks the first ride checked on the server.
        assertEquals("1", orders().get(0)
                .getAsJsonArray("rides").get(0).getAsJsonObject().get("checked").getAsString());
        // Ends the waiting screen's lifecycle (pause, stop, destroy) before the test returns.
        waitScreen.pause().stop().destroy();
    }

    @Test
    public void aNewUsersListsSayEmptyAndACancelledJourneyIsRefundedFromTheRefundTabAlone() throws Exception {
        login("13900004444");
        // For a user with no orders, each list screen reveals its empty panel once its reply comes
        // back empty, and emptyText waits for that.
        UserJourneyActivity empty = Robolectric.buildActivity(UserJourneyActivity.class).setup().get();
        assertEquals(Arrays.asList("暂无行程"), emptyText(empty.findViewById(R.id.linear_no_history)));
        // With no journeys the cancel-trip button stays hidden.
        assertFalse(empty.findViewById(R.id.tv_cancle_trip).isShown());
        assertEquals(Arrays.asList("今日暂无行程"), emptyText(Robolectric.buildActivity(TodayJourneyActivity.class).setup().get().findViewById(R.id.linear_no_history)));
        assertEquals(Arrays.asList("暂无订单"), emptyText(Robolectric.buildActivity(UserOrderActivity.class).setup().get().findViewById(R.id.ll_empty)));
        CouponActivity noCoupons = Robolectric.buildActivity(CouponActivity.class).setup().get();
        noCoupons.findViewById(R.id.btn_expired).performClick();
        // Idling commits the tab's fragment transaction, so the expired-coupon fragment can be
        // found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("暂无优惠券"), emptyText(noCoupons.getSupportFragmentManager().findFragmentByTag("ExpiredCouponFragment").getView().findViewById(R.id.ll_empty)));

        // The ride is bought after the empty checks, so only the screens built after this line see
        // it.
        paidRideToday();
        UserJourneyActivity journeys = Robolectric.buildActivity(UserJourneyActivity.class).setup().get();
        journeys.findViewById(R.id.linear_refund).performClick();
        // The refund fragment is added after the tab click, so the test waits until its tag is
        // present.
        waitUntil(() -> journeys.getSupportFragmentManager().findFragmentByTag("RefundFragment") != null);
        Fragment refunds = journeys.getSupportFragmentManager().findFragmentByTag("RefundFragment");
        RecyclerView list = refunds.getView().findViewById(R.id.recycler_waitfor_ride);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        item(list, 0).findViewById(R.id.ll_content).performClick();
        // Clicking the row reveals the cancel-trip button.
        assertTrue(refunds.getView().findViewById(R.id.tv_cancle_trip).isShown());
        refunds.getView().findViewById(R.id.tv_cancle_trip).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_actual_refund_price) != null);
        Dialog quote = ShadowDialog.getLatestDialog();
        assertEquals("4.5元", ((TextView) quote.findViewById(R.id.tv_actual_refund_price)).getText().toString());
        quote.findViewById(R.id.iv_cancel_sure_refund).performClick();
        waitUntil(() -> "该行程已退款".equals(ShadowToast.getTextOfLatestToast()));
        // The toast comes first, and the list then reloads without the refunded ride.
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        JsonObject ride = orders().get(0)
                .getAsJsonArray("rides").get(0).getAsJsonObject();
        assertEquals("1", ride.get("state").getAsString());
        assertEquals(450, ride.get("refundAmt").getAsInt());

        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class).setup().get();
        // The first fragment is the default tab of the coupon screen; after the refund it lists
        // two coupons with 新人立减3元 first.
        Fragment unused = coupons.getSupportFragmentManager().getFragments().get(0);
        RecyclerView couponList = unused.getView().findViewById(R.id.coupon_recycler);
        waitUntil(() -> couponList.getAdapter().getItemCount() == 2);
        assertEquals("新人立减3元", ((TextView) item(couponList, 0).findViewById(R.id.tv_coupon_title)).getText().toString());
    }

    @Test
    public void theReturnLinesOrderActivityLowersThePriceShownAndCharged() {
        login("13900006666");
        // Line C102 from u4 to d4 is placed with an activity offered in the pay screen's activity
        // list.
        OrderPlaceActivity pay = placeDayOrder("C102", "u4", "d4");
        View activity = item(pay.findViewById(R.id.recycler_activity), 0);
        assertEquals("返程立减1元", ((TextView) activity.findViewById(R.id.activity_name)).getText().toString());
        TextView details = activity.findViewById(R.id.viewed_activity_details);
        assertEquals("查看详情", details.getText().toString());
        details.performClick();
        // The details link opens a dialog describing the activity; it is dismissed before the
        // price checks.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_activity_content)).getText().toString().startsWith("定制1号线返程"));
        ShadowDialog.getLatestDialog().dismiss();
        // Before the activity is selected the screen shows ¥5.
        assertEquals("实付：¥5", ((TextView) pay.findViewById(R.id.tv_can_pay_price)).getText().toString());
        activity.findViewById(R.id.image_activity_select).performClick();
        pay.findViewById(R.id.btn_sure_order).performClick();
        waitUntil(pay::isFinishing);
        // The charged amount is read from the server after paying with the activity selected.
        assertEquals(500, orders().get(0).get("payAmt").getAsInt());
    }

    @Test
    public void aCouponBagLeftByTakingNoCouponIsNotCharged() {
        login("13900007777");
        OrderPlaceActivity pay = placeDayOrder("C101", "u1", "d2");
        // The recommended voucher list loads asynchronously, and its first entry is ticked.
        waitUntil(() -> ((RecyclerView) pay.findViewById(R.id.rv_custombus_recommendation_voucher)).getAdapter().getItemCount() > 0);
        item(pay.findViewById(R.id.rv_custombus_recommendation_voucher), 0).findViewById(R.id.iv_line_selec_box).performClick();
        pay.findViewById(R.id.linear_select_coupon).performClick();
        Intent toCoupons = shadowOf(pay).getNextStartedActivity();
        CanUseCouponActivity coupons = Robolectric.buildActivity(CanUseCouponActivity.class, toCoupons).setup().get();
        RecyclerView couponList = coupons.findViewById(R.id.recycler_uselist);
        // More than one entry means the "not used" row at position 0 plus at least one coupon.
        waitUntil(() -> couponList.getAdapter().getItemCount() > 1);
        item(couponList, 0).findViewById(R.id.linear_not_used).performClick();
        shadowOf(pay).receiveResult(toCoupons, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
        pay.findViewById(R.id.btn_sure_order).performClick();
        waitUntil(pay::isFinishing);
        JsonObject order = orders().get(0);
        // With no coupon taken, the order keeps an empty productId and is charged its full amount.
        assertEquals("", order.get("productId").getAsString());
        assertEquals(order.get("orderAmt").getAsInt(), order.get("payAmt").getAsInt());
    }

    @Test
    public void anOrderCancelledForAnotherReasonSendsTheTypedReason() {
        login("13900008888");
        placeDayOrder("C101", "u1", "d2");
        // A bare activity serves as the launcher for CancelActivity's static starter.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CancelActivity.startActivityIntent(from, orders().get(0).get("orderId").getAsString(), "1");
        CancelActivity cancel = next(from, CancelActivity.class);
        cancel.findViewById(R.id.chx_far_away).performClick();
        // The second click unticks the box, so no reason is chosen and cancelling only shows the
        // reason_cancel toast.
        cancel.findViewById(R.id.chx_far_away).performClick();
        cancel.findViewById(R.id.btn_cancel_order).performClick();
        assertEquals(cancel.getString(R.string.reason_cancel), ShadowToast.getTextOfLatestToast());
        cancel.findViewById(R.id.chx_other).performClick();
        ((EditText) cancel.findViewById(R.id.et_other_reason)).setText("改天再坐");
        cancel.findViewById(R.id.btn_cancel_order).performClick();
        waitUntil(cancel::isFinishing);
        // The server stores the typed text as the cancel reason.
        assertEquals("改天再坐", orders().get(0).get("cancelReason").getAsString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theActivityPopUpOpensTheMonthLinesAndASecondMonthTicketIsRefused() {
        login("13900005555");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(com.fenvolin.custombusorigin.R.id.rl_home).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.iv_activity) != null);
        ImageView picture = ShadowDialog.getLatestDialog().findViewById(R.id.iv_activity);
        waitUntil(() -> picture.getDrawable() instanceof GlideBitmapDrawable);
        // the server paints the activity picture #2B8CFF; Glide decodes it as RGB_565
        assertEquals(0x2B8CFF & 0xF8FCF8, ((GlideBitmapDrawable) picture.getDrawable()).getBitmap().getPixel(1, 1) & 0xF8FCF8);
        picture.performClick();
        BusLineSearchResultActivity months = next(main, BusLineSearchResultActivity.class);
        RecyclerView lines = months.findViewById(R.id.rv_bus_line);
        TextView buy = item(lines, 0).findViewById(R.id.tv_purchase_ticket);
        // The label uses next month's number; for example, in December plusMonths(1) gives January
        // and the label reads 1月月票.
        assertEquals(LocalDate.now().plusMonths(1).getMonthValue() + "月月票", buy.getText().toString());

        buy.performClick();
        OrderPlaceActivity pay = next(months, OrderPlaceActivity.class);
        JsonObject order = orders().get(0);
        // One order covers 20 rides and costs 8000, which is shown as ¥80.
        assertEquals(20, order.getAsJsonArray("rides").size());
        assertEquals(8000, order.get("orderAmt").getAsInt());
        assertEquals("实付：¥80", ((TextView) pay.findViewById(R.id.tv_can_pay_price)).getText().toString());

        // A second purchase from the same row is refused with the 已有月票 dialog.
        buy.performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.not_have_ticket_dialog_title) != null);
        assertEquals("已有月票", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.not_have_ticket_dialog_title)).getText().toString());
    }

    /** The custom-bus page inside the home tab's HomeFragment. */
    static CustomBusFragment customBus(FragmentActivity main) {
        // Looks one level down, in each top-level fragment's child fragments; it returns null
        // until the home tab has attached the page, which is why callers wait on it.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) if (child instanceof CustomBusFragment) return (CustomBusFragment) child;
        }
        return null;
    }

    /** The live bus on the waiting screen's map (the marker with the bus icon). */
    static Marker bus(AMap map) {
        // Markers without an icon are skipped, and the bus is the one drawn with icon_car02.
        for (Marker m : map.getMapScreenMarkers()) if (m.getOptions().getIcon() != null && m.getOptions().getIcon().getResourceId() == R.drawable.icon_car02) return m;
        return null;
    }

    /** What an empty-list panel says once its list has come back empty. */
    static List<String> emptyText(View panel) {
        // The panel becomes visible only after its list comes back empty; what is returned is the
        // texts AppStart.texts gathers from it.
        waitUntil(() -> panel.getVisibility() == View.VISIBLE);
        return AppStart.texts(panel);
    }

    /** The buttons take one click a second (MultiClickListener). */
    static void afterClickPause() {
        try {
            // 1100 ms is just over the one-second click window.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The first calendar day that takes a click (a day with seats). */
    static View firstBookable(RecyclerView calendar) {
        // Each cell is laid out through item, and the first one with a click listener wins; it
        // returns null while the calendar has none, so callers poll it.
        for (int i = 0; i < calendar.getAdapter().getItemCount(); i++) {
            View cell = item(calendar, i);
            if (cell.hasOnClickListeners()) return cell;
        }
        return null;
    }
}
