package com.fenvolin.custombusbusiness;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvolin.backend.BackendServer;
import com.fenvolin.backend.BusinessRoutes;
import com.fenvolin.common.ApplicationProxy;
import com.fenvolin.common.entity.LoginResponse;
import com.fenvolin.common.utils.CommonSPUtils;
import com.fenvolin.custombusbusiness.mvp.activity.BusLineDetailActivity;
import com.fenvolin.custombusbusiness.mvp.activity.BusLineSearchResultActivity;
import com.fenvolin.custombusbusiness.mvp.activity.CanUseCouponActivity;
import com.fenvolin.custombusbusiness.mvp.activity.DateActivity;
import com.fenvolin.custombusbusiness.mvp.activity.OrderPlaceActivity;
import com.fenvolin.custombusbusiness.mvp.activity.SelectPoiActivity;
import com.fenvolin.custombusbusiness.mvp.fragment.CustomBusFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The custom-bus jobs, each through its screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CustomBusTest {
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() {
        server = BackendServer.startForApp();
        app = RuntimeEnvironment.getApplication();
        ApplicationProxy.getInstance().init(app);
        BackendServer.Session session = server.login("13900002222", server.newSmsCode("13900002222"));
        LoginResponse user = new Gson().fromJson(session.user, LoginResponse.class);
        user.setToken(session.token);
        CommonSPUtils.updateLoginState(app, true);
        CommonSPUtils.setUserInfo(app, user);
        CommonSPUtils.setLoginTel(app, "13900002222");
    }

    /** Idles the main looper until the condition holds (replies come from other threads). */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lays the list out and returns the item view at a position. */
    static View item(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void findsALineBetweenTwoStopsBooksDatesPicksACouponAndThePayEndsUnpaid() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CustomBusFragment home = new CustomBusFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        TextView start = home.getView().findViewById(R.id.tv_choose_take_on_bus_address);
        waitUntil(() -> start.getText().length() > 0);

        // the end stop, picked by name on the place screen
        home.getView().findViewById(R.id.tv_choose_take_off_bus_address).performClick();
        Intent pick = shadowOf(host).getNextStartedActivity();
        SelectPoiActivity poi = Robolectric.buildActivity(SelectPoiActivity.class, pick).setup().get();
        ((EditText) poi.findViewById(R.id.edt_search)).setText("天府软件园");
        RecyclerView places = poi.findViewById(R.id.rv_searched_poi);
        waitUntil(() -> places.getAdapter().getItemCount() > 0);
        item(places, 0).findViewById(R.id.rl_content).performClick();
        assertTrue(poi.isFinishing());
        home.onActivityResult(1002, Activity.RESULT_OK, shadowOf(poi).getResultIntent());
        assertEquals("天府软件园", ((TextView) home.getView().findViewById(R.id.tv_choose_take_off_bus_address)).getText().toString());

        home.getView().findViewById(R.id.iv_search).performClick();
        BusLineSearchResultActivity results = next(host, BusLineSearchResultActivity.class);
        RecyclerView lines = results.findViewById(R.id.rv_bus_line);
        assertEquals(1, lines.getAdapter().getItemCount());
        View row = item(lines, 0);
        assertEquals("定制1号线 成都站-天府软件园", ((TextView) row.findViewById(R.id.tv_line_name)).getText().toString());
        assertEquals("天府广场", ((TextView) row.findViewById(R.id.tv_start_stop)).getText().toString());

        row.findViewById(R.id.rl_content).performClick();
        BusLineDetailActivity detail = next(results, BusLineDetailActivity.class);
        waitUntil(() -> ((RecyclerView) detail.findViewById(R.id.rv_bus_line_stops)).getAdapter().getItemCount() == 5);
        assertEquals("天府软件园", ((TextView) detail.findViewById(R.id.tv_end_stop)).getText().toString());

        detail.findViewById(R.id.tv_choose_date).performClick();
        DateActivity dates = next(detail, DateActivity.class);
        RecyclerView calendar = dates.findViewById(R.id.calendarview);
        waitUntil(() -> firstBookable(calendar) != null);
        dates.findViewById(R.id.btn_place_an_order).performClick();
        assertEquals("请选择乘车日期", ShadowToast.getTextOfLatestToast());
        assertTrue(BusinessRoutes.orders().isEmpty());

        firstBookable(calendar).performClick();
        afterClickPause();
        dates.findViewById(R.id.btn_place_an_order).performClick();
        OrderPlaceActivity pay = next(dates, OrderPlaceActivity.class);
        JsonObject order = BusinessRoutes.orders().get(0);
        assertEquals("500", order.get("orderAmt").getAsString());
        assertEquals("实付：¥5", ((TextView) pay.findViewById(R.id.tv_can_pay_price)).getText().toString());

        pay.findViewById(R.id.linear_select_coupon).performClick();
        Intent toCoupons = shadowOf(pay).getNextStartedActivity();
        CanUseCouponActivity coupons = Robolectric.buildActivity(CanUseCouponActivity.class, toCoupons).setup().get();
        RecyclerView couponList = coupons.findViewById(R.id.recycler_uselist);
        waitUntil(() -> couponList.getAdapter().getItemCount() == 2);
        item(couponList, 1).findViewById(R.id.iv_use_coupon).performClick();
        waitUntil(coupons::isFinishing);
        shadowOf(pay).receiveResult(toCoupons, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
        assertEquals("新人立减3元", ((TextView) pay.findViewById(R.id.tv_select_coupon_name)).getText().toString());

        pay.findViewById(R.id.btn_sure_order).performClick();
        waitUntil(pay::isFinishing);
        assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
        order = BusinessRoutes.orders().get(0);
        assertEquals("1", order.get("state").getAsString());
        assertEquals("K1", order.get("couponId").getAsString());
        assertEquals(200, order.get("payAmt").getAsInt());
    }

    /** The buttons take one click a second (MultiClickListener). */
    static void afterClickPause() {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The first calendar day that takes a click (a day with seats). */
    static View firstBookable(RecyclerView calendar) {
        for (int i = 0; i < calendar.getAdapter().getItemCount(); i++) {
            View cell = item(calendar, i);
            if (cell.hasOnClickListeners()) return cell;
        }
        return null;
    }
}
