/*
 * Robolectric tests that drive the dedicated-line screens by clicking their views, then check
 * texts, toasts, started intents and the backend's own answers. Before each test, setUp starts a
 * BackendServer and logs in a random telephone number. It stores that session's custId and token
 * through CommonSPUtils, and post() adds the same pair to every request the test sends itself.
 * Screens are chained through clickForActivity, which clicks and waits for a started intent, and
 * open, which builds the activity that intent names. idle mixes main-looper time with real sleeps
 * so that server replies have time to arrive.
 */
package com.fenvolin.custombusbusiness.dmvp;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolin.backend.BackendServer;
import com.fenvolin.backend.DedicatedRoutes;
import com.fenvolin.common.entity.LoginResponse;
import com.fenvolin.common.utils.CommonSPUtils;
import com.fenvolin.custombusbusiness.R;
import com.fenvolin.custombusbusiness.dmvp.activity.AllOrderActivity;
import com.fenvolin.custombusbusiness.dmvp.activity.DedicatedLineChargeOfDetailsActivity;
import com.fenvolin.custombusbusiness.dmvp.activity.LineTicketActivity;
import com.fenvolin.custombusbusiness.dmvp.activity.PlaceOrderActivity;
import com.fenvolin.custombusbusiness.dmvp.activity.SelectShiftsActivity;
import com.fenvolin.custombusbusiness.dmvp.activity.SelectTimeActivity;
import com.fenvolin.custombusbusiness.dmvp.activity.WaitTakeBusForLineActivity;
import com.fenvolin.custombusbusiness.dmvp.dedicated.entity.PlaceOrderBean;
import com.fenvolin.custombusbusiness.dmvp.fragment.DedicatedFragment;
import com.fenvolin.custombusbusiness.mvp.widget.WheelView;
import com.fenvolin.custombusorigin.launcher.mvp.activity.MainActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dedicated-line jobs, through the app's screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DedicatedLineTest {
    /**
     * Assigned anew in setUp before every test; its url() is the base that post() appends each
     * path to.
     */
    private BackendServer server;
    /**
     * The logged-in session whose custId and token setUp stores for the app and post() writes into
     * every request body.
     */
    private BackendServer.Session user;

    @Before
    public void setUp() {
        server = BackendServer.startForApp();
        // The tail runs from 10000000 to 99999998, always eight digits, so tel has eleven digits.
        // For example, Math.random() = 0.5 gives 44999999 + 10000000, which yields "13954999999".
        String tel = "139" + (10000000 + (int) (Math.random() * 89999999));
        // The code from newSmsCode goes straight into login, so no screen of the SMS login is
        // involved.
        user = server.login(tel, server.newSmsCode(tel));
        LoginResponse info = new LoginResponse();
        info.setCustId(user.custId);
        info.setToken(user.token);
        info.setTelephone(tel);
        // The same custId and token go into the app's stored user info, so the screens' own
        // requests and post() below act for one user.
        CommonSPUtils.setUserInfo(RuntimeEnvironment.getApplication(), info);
        CommonSPUtils.updateLoginState(RuntimeEnvironment.getApplication(), true);
    }

    @Test
    public void homeListsLinesAndNotices() {
        View root = home().getView();
        RecyclerView list = root.findViewById(R.id.recycler_dedicated);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("D101 犀浦-天府软件园", text(list.getChildAt(0), R.id.tv_dline_name));
        assertTrue(text(root, R.id.tv_top_banner).startsWith("专线巴士每日准点发车"));
    }

    @Test
    public void newBookingPaysEndsUnpaidAndIsListedInAllOrdersAndPaysFromItsDetail() throws Exception {
        // payScreen books from the first home card through SelectShiftsActivity and returns the
        // PlaceOrderActivity it opened.
        Activity pay = payScreen();
        pay.findViewById(R.id.btn_line_sure_order).performClick();
        idle(3000);
        // The pay click ends with the toast "用户取消" and the pay screen finishing; the order is then
        // checked from the order list and the backend.
        assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        // A separate MainActivity is built to reach the order list through the rl_me tab and its
        // linear_user_order entry.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(com.fenvolin.custombusorigin.R.id.rl_me).performClick();
        idle(500);
        Activity orders = open(clickForActivity(main, main.findViewById(com.fenvolin.custombususercenter.R.id.linear_user_order)));
        RecyclerView list = orders.findViewById(R.id.recycler_order);
        // Exactly one row is expected: the order payScreen placed for this freshly logged-in user.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("专线巴士", text(list.getChildAt(0), R.id.tv_order_type));
        assertEquals("待支付", text(list.getChildAt(0), R.id.tv_order_state));
        // The intent is kept, not only the screen it opens, because its orderId extra is sent to
        // order/detail below.
        Intent detail = clickForActivity(orders, list.getChildAt(0));
        // Clears the first payment's toast, so the next assertion can only pass on a toast that
        // the detail screen's pay button showed.
        ShadowToast.reset();
        open(detail).findViewById(R.id.btn_sure_order).performClick();
        idle(3000);
        assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
        JsonObject order = new JsonObject();
        order.addProperty("orderId", detail.getStringExtra("orderId"));
        // Reads payState for the order straight from the backend, and it must still be "1" after
        // the second cancelled payment.
        assertEquals("1", post("busOrderServer/order/detail", order).get("payState").getAsString());
    }

    @Test
    public void anOrderRowBoundAgainShowsNothingOfTheOrderBefore() throws Exception {
        // Two orders for one user: a dedicated-line order from placeOrder and a presale order for
        // C301 on the day after today. Together they give the list rows of both kinds.
        placeOrder();
        JsonObject presale = new JsonObject();
        presale.addProperty("scheduleId", "C301");
        presale.addProperty("upSiteId", "u8");
        presale.addProperty("downSiteId", "d7");
        presale.addProperty("orderDate", LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("yyyyMMdd")));
        post("customBusServer/order/bookingDayTicketNew", presale);
        Activity orders = Robolectric.buildActivity(AllOrderActivity.class).setup().get();
        idle(1000);
        RecyclerView list = orders.findViewById(R.id.recycler_order);
        // The order of the two kinds is not assumed. If row 0 is the 专线巴士 order, custom is 1 and
        // the presale row is child 1; otherwise the presale row is child 0.
        int custom = "专线巴士".equals(text(list.getChildAt(0), R.id.tv_order_type)) ? 1 : 0;
        RecyclerView.ViewHolder row = list.getChildViewHolder(list.getChildAt(custom));
        // The presale row shows tv_recruit_order_tips before it is rebound.
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.tv_recruit_order_tips).getVisibility());
        // the presale row reused for the dedicated order, as a scrolled list does
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(row, 1 - custom);
        // With custom = 1, the presale holder is rebound to adapter position 0, the dedicated
        // order. Its tips view must then be GONE, so the adapter resets that view rather than
        // keeping the earlier row's state.
        assertEquals(View.GONE, row.itemView.findViewById(R.id.tv_recruit_order_tips).getVisibility());
    }

    @Test
    public void rideDatePickedInCalendar() {
        // fromTag "2" with lineId and lineNo opens a new booking for line L1; the ticket-change
        // tests pass fromTag "1" with an orderDetailId instead.
        Activity shifts = open(new Intent(RuntimeEnvironment.getApplication(), SelectShiftsActivity.class)
                .putExtra("fromTag", "2").putExtra("lineId", "L1").putExtra("lineNo", "D101"));
        // Two days ahead can fall in the next month, which pickDate handles by swiping the
        // calendar first.
        LocalDate day = LocalDate.now().plusDays(2);
        pickDate(shifts, R.id.linear_ride_date_select, day);
        // The chosen date shows in LocalDate.toString form (yyyy-MM-dd), and the ride time stays
        // 07:00.
        assertEquals(day.toString(), text(shifts, R.id.tv_take_bus_date));
        assertEquals("07:00", text(shifts, R.id.tv_ride_time));
    }

    @Test
    public void reversedLineBooksItsOwnDepartureStopsAndDates() throws Exception {
        Activity shifts = open(new Intent(RuntimeEnvironment.getApplication(), SelectShiftsActivity.class)
                .putExtra("fromTag", "2").putExtra("lineId", "L1").putExtra("lineNo", "D101"));
        // D101's 07:30, boarding at 茶店子 and D101's dates in the calendar, then the other direction
        Activity times = open(clickForActivity(shifts, shifts.findViewById(R.id.linear_shifts_time_select)));
        ((RecyclerView) times.findViewById(R.id.recycler_select_shifts)).getChildAt(1).findViewById(R.id.iv_schedule_select).performClick();
        // The result that SelectTimeActivity set is handed to shifts by hand, paired with the
        // intent shifts started for it, as onActivityResult would receive it.
        shadowOf(shifts).receiveResult(shadowOf(shifts).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(times).getResultIntent());
        shifts.findViewById(R.id.ll_choose_take_on_bus_site).performClick();
        // The stop picker is a PopupWindow, reached through the application shadow's latest popup.
        View sites = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) sites.findViewById(R.id.wheel_select_site)).setCenterItem("茶店子");
        sites.findViewById(R.id.tv_select_site_sure).performClick();
        shifts.findViewById(R.id.linear_ride_date_select).performClick();
        shifts.findViewById(R.id.iv_reverse_shifts).performClick();
        idle(1000);
        // After the reverse, the boarding stop, the empty discount text and the ¥8 price belong to
        // the reversed line, not to the 茶店子 choice made before.
        assertEquals("天府软件园G区", text(shifts, R.id.tv_choose_up_site));
        assertEquals("", text(shifts, R.id.tv_discout_price));
        assertEquals("立即购票 ¥8", text(shifts, R.id.tv_buy_ticket_price_show));
        shifts.findViewById(R.id.linear_ride_date_select).performClick();
        JsonObject line = new JsonObject();
        line.addProperty("lineId", "L2");
        JsonObject d102 = post("specialBusServer/home/rideDate", line);
        // hasDateList is private and is read by reflection. After the reverse it must hold as many
        // dates as rideDate returns for L2, not D101's count.
        Field offered = SelectShiftsActivity.class.getDeclaredField("hasDateList");
        offered.setAccessible(true);
        assertEquals(d102.getAsJsonArray("dateList").size(), ((List<?>) offered.get(shifts)).size());
        Intent pay = clickForActivity(shifts, shifts.findViewById(R.id.tv_buy_ticket_price_show));
        // The PlaceOrderBean travels as a Serializable extra keyed by its simple class name.
        PlaceOrderBean order = (PlaceOrderBean) pay.getSerializableExtra(PlaceOrderBean.class.getSimpleName());
        assertEquals("L2", order.getLineId());
        assertEquals(d102.get("scheduleId").getAsString(), order.getScheduleId());
        // The bean's "800" stands against the ¥8 shown on screen, so the bean carries the amount
        // in units of a hundredth of the shown one.
        assertEquals("800", order.getDiscountPrice());
        // The countdown must read as two two-digit groups with a leading 0. For example, "剩余支付时间
        // 09 : 59" matches, while "10 : 00" would not.
        assertTrue(text(open(pay), R.id.tv_line_order_time_count_down).matches("剩余支付时间 0\\d : \\d\\d"));
    }

    @Test
    public void changedTicketShowsAndSendsTheNewDate() throws Exception {
        // The ticket from paidTicket is for S1011 at 07:00 on the day after today; fromTag "1"
        // with its orderDetailId opens the change flow.
        JsonObject ticket = paidTicket();
        Activity shifts = open(new Intent(RuntimeEnvironment.getApplication(), SelectShiftsActivity.class)
                .putExtra("fromTag", "1").putExtra("orderDetailId", ticket.get("orderDetailId").getAsString()));
        LocalDate day = LocalDate.now().plusDays(2);
        pickDate(shifts, R.id.linear_change_ride_date_select, day);
        assertEquals(day.toString(), text(shifts, R.id.tv_changes_date));
        Intent pay = clickForActivity(shifts, shifts.findViewById(R.id.tv_buy_ticket_price_show));
        // The same LocalDate reaches the pay intent as yyyyMMdd, although the screen showed it as
        // yyyy-MM-dd.
        assertEquals(day.format(DateTimeFormatter.ofPattern("yyyyMMdd")),
                ((PlaceOrderBean) pay.getSerializableExtra(PlaceOrderBean.class.getSimpleName())).getTicketDate());
    }

    @Test
    public void soldOutDepartureIsRefused() {
        Activity shifts = open(new Intent(RuntimeEnvironment.getApplication(), SelectShiftsActivity.class)
                .putExtra("fromTag", "2").putExtra("lineId", "L1").putExtra("lineNo", "D101"));
        Activity times = open(clickForActivity(shifts, shifts.findViewById(R.id.linear_shifts_time_select)));
        assertTrue(times instanceof SelectTimeActivity);
        RecyclerView list = times.findViewById(R.id.recycler_select_shifts);
        // Row 2 shows "已售罄". Its select click must only toast and leave SelectTimeActivity open
        // with nothing returned.
        assertEquals("已售罄", text(list.getChildAt(2), R.id.tv_ticket_surplus));
        list.getChildAt(2).findViewById(R.id.iv_schedule_select).performClick();
        assertEquals("该班次已发车，请选择其他班次", ShadowToast.getTextOfLatestToast());
        assertFalse(times.isFinishing());
    }

    @Test
    public void changedTicketPaysAndEndsUnpaid() throws Exception {
        JsonObject ticket = paidTicket();
        AppCompatActivity journeys = journeys();
        // linear_refund brings up the fragment tagged "RefundFragment". Clicking its first row's
        // ll_content shows the tv_changes_ticket button used below.
        journeys.findViewById(R.id.linear_refund).performClick();
        idle(1000);
        View changeable = journeys.getSupportFragmentManager().findFragmentByTag("RefundFragment").getView();
        ((RecyclerView) changeable.findViewById(R.id.recycler_waitfor_ride)).getChildAt(0).findViewById(R.id.ll_content).performClick();
        Intent change = clickForActivity(journeys, changeable.findViewById(R.id.tv_changes_ticket));
        // The change flow arrives with fromTag "1", the same value
        // changedTicketShowsAndSendsTheNewDate passes by hand.
        assertEquals("1", change.getStringExtra("fromTag"));
        Activity shifts = open(change);
        assertEquals("07:00", text(shifts, R.id.tv_changes_ride_time));
        Activity times = open(clickForActivity(shifts, shifts.findViewById(R.id.ll_changes_ride_time_root)));
        ((RecyclerView) times.findViewById(R.id.recycler_select_shifts)).getChildAt(1).findViewById(R.id.iv_schedule_select).performClick();
        shadowOf(shifts).receiveResult(shadowOf(shifts).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(times).getResultIntent());
        // Choosing row 1 of the time list moves the shown time from the booked 07:00 to 07:30.
        assertEquals("07:30", text(shifts, R.id.tv_changes_ride_time));
        Activity pay = open(clickForActivity(shifts, shifts.findViewById(R.id.tv_buy_ticket_price_show)));
        pay.findViewById(R.id.btn_line_sure_order).performClick();
        idle(3000);
        assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        // ticket/alter still reports S1011, the schedule placeOrder booked, so the cancelled
        // payment for the change left the ticket's departure as it was.
        assertEquals("S1011", post("specialBusServer/ticket/alter", ticket).get("scheduleId").getAsString());
    }

    @Test
    public void couponBagWithoutPriceIsNotTaken() {
        Activity pay = payScreen();
        RecyclerView bags = pay.findViewById(R.id.rv_line_recommendation_voucher);
        // Before any choice the total reads 实付：¥6. Bag 1 is refused with a toast and leaves the
        // total unchanged, while bag 0 is taken and brings it to ¥9.
        assertEquals("实付：¥6", text(pay, R.id.tv_line_can_pay_price));
        bags.getChildAt(1).findViewById(R.id.iv_line_selec_box).performClick();
        assertEquals("此券包不可用请选择别的券包", ShadowToast.getTextOfLatestToast());
        assertEquals("实付：¥6", text(pay, R.id.tv_line_can_pay_price));
        bags.getChildAt(0).findViewById(R.id.iv_line_selec_box).performClick();
        assertEquals("实付：¥9", text(pay, R.id.tv_line_can_pay_price));
    }

    @Test
    public void chargesOpenedWithoutAShownPriceTellTheDiscountedAmount() throws Exception {
        Activity charges = open(new Intent(RuntimeEnvironment.getApplication(), DedicatedLineChargeOfDetailsActivity.class)
                .putExtra("orderId", placeOrder().get("orderId").getAsString()).putExtra("1", "1"));
        idle(1000);
        assertEquals("8元", text(charges, R.id.tv_order_all_price));
        assertEquals("6元", text(charges, R.id.tv_all_discout_price));
    }

    @Test
    public void boardingTicketShowsQrCode() throws Exception {
        JsonObject ticket = paidTicket();
        AppCompatActivity journeys = journeys();
        // WaitForRideFragment is found without any tab click, unlike RefundFragment above.
        View waiting = journeys.getSupportFragmentManager().findFragmentByTag("WaitForRideFragment").getView();
        Activity wait = open(clickForActivity(journeys, ((RecyclerView) waiting.findViewById(R.id.recycler_waitfor_ride)).getChildAt(0).findViewById(R.id.ll_content)));
        assertTrue(wait instanceof WaitTakeBusForLineActivity);
        assertEquals("D101 犀浦-天府软件园", text(wait, R.id.tv_line_name));
        wait.findViewById(R.id.tv_show_qrcode).performClick();
        idle(500);
        // Confirming the dialog starts the ticket screen, which is picked up as the next activity
        // that wait started.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Activity qr = open(shadowOf(wait).getNextStartedActivity());
        assertTrue(qr instanceof LineTicketActivity);
        assertEquals(View.VISIBLE, qr.findViewById(R.id.ll_qrcode_root).getVisibility());
        assertNotNull(((ImageView) qr.findViewById(R.id.iv_qrcode)).getDrawable());
        // isCheck must still answer false: showing the QR code alone does not check the ticket.
        assertFalse(post("specialBusServer/ticket/isCheck", ticket).get("resultFlag").getAsBoolean());
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** Picks the day in the date popup that the row opens and confirms it. */
    private static void pickDate(Activity shifts, int row, LocalDate day) {
        shifts.findViewById(row).performClick();
        idle(500);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView calendar = popup.findViewById(R.id.calendar_date_select);
        // For example, the last day of a month plus two days is day 2 of the next month, so the
        // calendar is swiped before the cells are searched.
        if (day.getMonthValue() != LocalDate.now().getMonthValue()) {
            // a swipe to the left shows the next month
            calendar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 10, 0));
            calendar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 10, 0));
            idle(200);
        }
        for (int i = 0; i < calendar.getChildCount(); i++) {
            View cell = calendar.getChildAt(i);
            // Hidden cells are skipped, so a hidden cell showing the same day number is never
            // clicked.
            if (cell.getVisibility() == View.VISIBLE && text(cell, R.id.tv_calendar_date).equals(String.valueOf(day.getDayOfMonth()))) {
                cell.performClick();
            }
        }
        // Confirms the choice, then waits for the screen to apply the date.
        popup.findViewById(R.id.tv_select_date_sure).performClick();
        idle(1000);
    }

    private DedicatedFragment home() {
        // A bare AppCompatActivity hosts the fragment. commitNow adds it at once, so getView() is
        // ready before idle waits for the list data.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DedicatedFragment fragment = new DedicatedFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle(500);
        return fragment;
    }

    /** A new booking from the first home card: SelectShiftsActivity places it and opens the pay screen. */
    private Activity payScreen() {
        DedicatedFragment home = home();
        Activity shifts = open(clickForActivity(home.getActivity(), ((RecyclerView) home.getView().findViewById(R.id.recycler_dedicated))
                .getChildAt(0).findViewById(R.id.tv_dbuy_ticket)));
        Activity pay = open(clickForActivity(shifts, shifts.findViewById(R.id.tv_buy_ticket_price_show)));
        assertTrue(pay instanceof PlaceOrderActivity);
        return pay;
    }

    /** The journeys of the user's newest order, opened from its 查看行程 in the order list. */
    private AppCompatActivity journeys() {
        Activity orders = Robolectric.buildActivity(AllOrderActivity.class).setup().get();
        idle(1000);
        // Row 0's tv_viewed_journey starts the journeys screen, which is cast to AppCompatActivity
        // so its fragment manager can be used.
        return (AppCompatActivity) open(clickForActivity(orders, ((RecyclerView) orders.findViewById(R.id.recycler_order)).getChildAt(0).findViewById(R.id.tv_viewed_journey)));
    }

    /** A ticket for tomorrow's 07:00 on line D101, booked and paid (as Alipay's notice tells the backend). */
    private JsonObject paidTicket() throws Exception {
        // The order is marked paid through DedicatedRoutes.notifyPaid, not through the pay screen.
        // The first entry of order/list then supplies orderDetailId.
        DedicatedRoutes.notifyPaid(placeOrder().get("orderId").getAsString());
        JsonObject ticket = new JsonObject();
        // Only orderDetailId is copied into the returned object; post() adds custId and token each
        // time that object is sent.
        ticket.add("orderDetailId", post("busOrderServer/order/list", new JsonObject()).getAsJsonArray("orderList").get(0).getAsJsonObject().get("orderDetailId"));
        return ticket;
    }

    private JsonObject placeOrder() throws Exception {
        // Books one ticket on line L1, schedule S1011, from stop s101 to s104, for the day after
        // today. Callers read orderId from the reply.
        JsonObject order = new JsonObject();
        order.addProperty("lineId", "L1");
        order.addProperty("scheduleId", "S1011");
        order.addProperty("upSiteId", "s101");
        order.addProperty("downSiteId", "s104");
        order.addProperty("ticketDate", LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("yyyyMMdd")));
        order.addProperty("ticketCount", "1");
        return post("specialBusServer/order/place/order", order);
    }

    private JsonObject post(String path, JsonObject body) throws Exception {
        // Writes custId and token into the caller's own object, so a reused object already carries
        // them; posting it again overwrites the same two keys.
        body.addProperty("custId", user.custId);
        body.addProperty("token", user.token);
        // Uses a new OkHttpClient per call with a blocking execute(), so the reply is read on the
        // test thread.
        String reply = new OkHttpClient().newCall(new Request.Builder().url(server.url() + path)
                .post(RequestBody.create(MediaType.get("application/json"), body.toString())).build()).execute().body().string();
        // The reply is unwrapped to the first element of its "body" array. For example,
        // {"body":[{"orderId":"x"}]} gives {"orderId":"x"}.
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonArray("body").get(0).getAsJsonObject();
    }

    /** Clicks and waits (up to 10 s of real time) for the screen the click starts. */
    private static Intent clickForActivity(Activity activity, View view) {
        view.performClick();
        // Runs 300 rounds of idle(100), each one 100 ms looper step plus a 30 ms sleep. That makes
        // about 9 s of sleeping and 30 s of looper time before giving up.
        for (int i = 0; i < 300; i++) {
            idle(100);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        // Puts the latest toast in the message, so a click that the screen answered with a toast
        // shows what it said.
        throw new AssertionError("no screen started; toast: " + ShadowToast.getTextOfLatestToast());
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) {
        try {
            // The class comes from the intent's component, so only explicit intents can be opened;
            // an unknown name becomes an IllegalStateException.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            idle(1000);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper for ms of app time, giving the server's answers real time to arrive. */
    private static void idle(long ms) {
        // Each 100 ms requested, or part of it, gives one 100 ms looper step and one 30 ms sleep.
        // idle(1000) is ten steps, idle(250) is three, and idle(0) does nothing.
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static String text(Activity activity, int id) {
        // Both overloads cast the found view to TextView and compare its plain string, dropping
        // any spans.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
