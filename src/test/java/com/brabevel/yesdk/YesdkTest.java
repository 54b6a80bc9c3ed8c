/*
 * Drives the ad SDK under Robolectric against a local backend that is started before every test.
 * The tests cover the app's full start path from the welcome screen to the home banner, the SDK's
 * init and its own splash, a CSJ splash and a Baidu splash given an app id directly, and the HTTP
 * helper's handling of an empty body. No test lets time pass on its own: each one idles the main
 * looper for fixed spans of simulated time, or calls waitFor, which keeps idling until a condition
 * holds or 15 seconds of wall time pass. The splash tests share recorder, which turns listener
 * callbacks into strings in a list so that the order of events can be asserted. The CSJ and Baidu
 * tests end by re-running their holder's init with an empty id, so the id each one set at its
 * start is not left behind.
 */
package com.brabevel.yesdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brabevel.yesdk.base.netwaork.UEHttpCallback;
import com.brabevel.yesdk.base.netwaork.UEOkhttpUtils;
import com.brabevel.yesdk.business.AdPlacement;
import com.brabevel.yesdk.business.YOUEAdManager;
import com.brabevel.yesdk.comm.core.view.WebViewActivity;
import com.brabevel.yesdk.comm.core.view.YYBannerView;
import com.brabevel.yesdk.comm.holder.BDAdManagerHolder;
import com.brabevel.yesdk.comm.holder.GDTAdManagerHolder;
import com.brabevel.yesdk.comm.holder.TTAdManagerHolder;
import com.brabevel.yesdk.comm.platform.baidu.BDSplash;
import com.brabevel.yesdk.comm.platform.csj.TTSplash;
import com.brabevel.yesdk.comm.platform.yy.YYSplash;
import com.brabevel.yesdk.listener.SplashListener;
import com.brabevel.yesdk.utils.SpUtils;
import com.fenvolin.backend.BackendServer;
import com.fenvolin.backend.YesdkRoutes;
import com.fenvolin.busride.busline.R;
import com.fenvolin.busride.busline.widget.XiaomaHeadAdView;
import com.fenvolin.custombusorigin.launcher.mvp.activity.MainActivity;
import com.fenvolin.custombusorigin.launcher.mvp.activity.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The ad SDK as the app joins it (home banner), its other public calls, its CSJ and Baidu splashes, and its HTTP helper's error path. */
@RunWith(RobolectricTestRunner.class)
public class YesdkTest {
    /**
     * The Robolectric application, fetched again before every test; it is passed to the SDK's init
     * calls.
     */
    private Application app;

    @Before
    public void setUp() {
        // The backend is started before anything else in each test, so it is already up when the
        // first activity or SDK call runs.
        BackendServer.startForApp();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void homeBannerFallsBackFromCsjToTheAdServersBannerAndATapOpensItsLink() {
        // the app set the SDK up at start; CSJ has no app id from the ad server, so it fails and the own banner follows
        Activity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        while (!splash.isFinishing()) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The home screen is built from the intent the welcome screen started, so it receives
        // whatever extras the start path passed along.
        Activity home = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        XiaomaHeadAdView slot = home.findViewById(R.id.adView);
        // A visible slot alone is not enough to pass: its first child must be the SDK's own
        // YYBannerView, and that banner's ImageView must already hold a drawable. Together these
        // show that the fallback banner was attached and that its image finished loading.
        waitFor(() -> slot.getVisibility() == View.VISIBLE && slot.getChildAt(0) instanceof YYBannerView
                && ((ImageView) ((YYBannerView) slot.getChildAt(0)).getChildAt(0)).getDrawable() != null);
        ((YYBannerView) slot.getChildAt(0)).getChildAt(0).performClick();
        // Tapping the banner image is expected to start WebViewActivity rather than open the link
        // in place.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // The link reaches the page through the "yy_url" extra; passing it as the assertion
        // message prints the actual link if the suffix check fails.
        String link = next.getStringExtra("yy_url");
        assertTrue(link, link.endsWith("/yesdk/page/ride_coupon.html"));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        // Comparing the WebView's last loaded URL with the extra shows that the page loads the
        // link exactly as it was passed.
        assertEquals(link, shadowOf((WebView) page.findViewById(com.brabevel.yesdk.R.id.yy_web_view)).getLastLoadedUrl());
        // Waits until the backend has counted at least one report of kind 1 and one of kind 2 for
        // the banner image. These reports arrive after the tap, so the check polls instead of
        // asserting once.
        waitFor(() -> YesdkRoutes.reports("home_banner.png", 1) > 0 && YesdkRoutes.reports("home_banner.png", 2) > 0);
    }

    @Test
    public void initFetchesAndCachesTheNetworkIdsAndTheOwnSplashShows() {
        // The version is read before initSDK, so it does not depend on init having run.
        assertEquals("1.3.6.2", YOUEAdSdk.INSTANCE.getSDKVersion());
        YOUEAdSdk.INSTANCE.initSDK(app, new YOUEAdManager("ye_custombus"));
        // Init finishes asynchronously. The wait ends when the GDT id returned by the backend has
        // been cached in SpUtils under "gdt_id".
        waitFor(() -> "1110521306".equals(SpUtils.INSTANCE.getString(app, "gdt_id")));
        // Checked only after the id is cached, since the GDT holder is expected to be initialised
        // by then.
        assertTrue(GDTAdManagerHolder.INSTANCE.isInit());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // A bare Activity whose content is an empty FrameLayout serves as the splash host, so the
        // container's child count later counts only what the splash added.
        activity.setContentView(container);
        List<String> events = new ArrayList<>();
        YYSplash splash = new YYSplash();
        splash.setConfig(activity, new AdPlacement(0, 0));
        // The second listener records platform-level events as "event <platform>", in the same
        // list as the splash callbacks.
        splash.setListener(recorder(events), platform -> events.add("event " + platform));
        splash.startLoad("yy_open_splash", container);
        waitFor(() -> events.contains("show"));
        // After the show, the container must hold exactly one child, which shows the splash view
        // was added once.
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void aCsjSplashTellsTheAppItWasShown() {
        // Initialises the CSJ holder with an id directly, skipping the id fetch from the backend
        // that the init test relies on.
        TTAdManagerHolder.INSTANCE.init(app, new YOUEAdManager("ye_custombus"), "5001121");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        List<String> events = new ArrayList<>();
        TTSplash splash = new TTSplash();
        splash.setConfig(activity, new AdPlacement(0, 0));
        splash.setListener(recorder(events), platform -> events.add("event " + platform));
        splash.startLoad("887382976", container);
        waitFor(() -> events.contains("show"));
        TTAdManagerHolder.INSTANCE.init(app, new YOUEAdManager("ye_custombus"), "");
    }

    @Test
    public void aBaiduSplashDismissesItselfAtTheEndOfItsTime() {
        // As in the CSJ test, the Baidu holder gets its id directly instead of through initSDK.
        BDAdManagerHolder.INSTANCE.init(app, new YOUEAdManager("ye_custombus"), "e866cfb0");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        List<String> events = new ArrayList<>();
        // setConfig returns the splash itself, which lets load be chained on it.
        new BDSplash().setConfig(activity, container, new AdPlacement(0, 0), recorder(events), platform -> events.add("event " + platform)).load("2058622");
        waitFor(() -> events.contains("show"));
        // Advances six seconds of looper time past the show, long enough for the splash's
        // countdown to run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Exactly one cancel must follow the show: no timeout, no error and no repeated cancel at
        // the end of the countdown.
        assertEquals(Arrays.asList("show", "cancel"), events);
        // skipped at 2 s by a host that takes the splash out on the cancel: no second cancel at 6 s
        events.clear();
        new BDSplash().setConfig(activity, container, new AdPlacement(0, 0), recorder(events), platform -> events.add("event " + platform)).load("2058622");
        waitFor(() -> events.contains("show"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        container.findViewById(R.id.yy_tv_skip).performClick();
        // The test removes the views itself, acting as a host that takes the splash out when it
        // receives the cancel.
        container.removeAllViews();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(Arrays.asList("show", "cancel"), events);
        // Clears the Baidu id again so later tests start without it.
        BDAdManagerHolder.INSTANCE.init(app, new YOUEAdManager("ye_custombus"), "");
    }

    @Test
    public void aBlankReplyIsADataError() throws Exception {
        MockWebServer server = new MockWebServer();
        // The empty body is queued before start, so it is the reply to the first request the
        // server receives.
        server.enqueue(new MockResponse().setBody(""));
        server.start();
        List<String> got = new ArrayList<>();
        UEOkhttpUtils.INSTANCE.post(server.url("/ad/api/init").toString()).setParams("app_id", "x").request(new UEHttpCallback<String>() {
            @Override public void success(String result) { got.add("success"); }
            // Records the error as "type code", so one string comparison checks both numbers.
            @Override public void error(int errType, int errCode, String errMsg) { got.add(errType + " " + errCode); }
        });
        waitFor(() -> !got.isEmpty());
        // An empty body must go to error, not success, with type -1 and code -201.
        assertEquals("-1 -201", got.get(0));
        server.shutdown();
    }

    /**
     * Maps each of the five SplashListener callbacks to a fixed string. The error entry includes
     * the code so that different codes can be told apart in an assertion.
     */
    private static SplashListener recorder(List<String> events) {
        return new SplashListener() {
            @Override public void onAdShow() { events.add("show"); }
            @Override public void onAdClicked() { events.add("click"); }
            @Override public void onAdCanceled() { events.add("cancel"); }
            @Override public void onTimeOut() { events.add("timeout"); }
            @Override public void onError(Integer code, String msg) { events.add("error " + code); }
        };
    }

    /**
     * Checks the condition before each idle, so a condition that is already true returns without
     * running the looper. Between checks it sleeps 20 ms so that background work such as network
     * replies can arrive.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            // The deadline is wall-clock time, not looper time, so a condition that never becomes
            // true fails after about 15 seconds.
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt is rethrown as an AssertionError, because waitFor declares no
                // checked exceptions and an interrupted wait should fail the test.
                throw new AssertionError(e);
            }
        }
    }
}
