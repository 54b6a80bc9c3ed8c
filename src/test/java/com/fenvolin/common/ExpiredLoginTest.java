/*
 * Checks what happens when the app's saved token is stale. The test first saves a logged-in user
 * with that token in the app's shared preferences. It then opens the main tab host, taps the
 * bus-ticket tab and builds whichever screen that tab starts. Because the server's reply arrives
 * on another thread, it polls the main looper until that screen finishes. Finally it asserts that
 * only the tab host remains, that the login flag is cleared and that the expiry toast was shown.
 */
package com.fenvolin.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.fenvolin.backend.BackendServer;
import com.fenvolin.common.entity.LoginResponse;
import com.fenvolin.common.utils.CommonSPUtils;
import com.fenvolin.custombusorigin.R;
import com.fenvolin.custombusorigin.launcher.mvp.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExpiredLoginTest {

    @BeforeClass
    public static void backend() {
        // Started once for the whole class, before any activity is built, so the screen opened by
        // the tab has a server to send its request to.
        BackendServer.startForApp();
    }

    /** A token the server no longer knows (30066): the user is logged out and only the tab host stays. */
    @Test
    public void expiredTokenLogsOutAndClosesTheScreen() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        LoginResponse user = new LoginResponse();
        user.setCustId("42");
        user.setToken("stale-token");
        // User info, phone number and the login flag are all written, so the app treats the user
        // as logged in and sends the stale token.
        CommonSPUtils.setUserInfo(app, user);
        CommonSPUtils.setLoginTel(app, "13900009999");
        CommonSPUtils.updateLoginState(app, true);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_bus_ticket).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The class comes from the intent that the tab started rather than a fixed type, so the
        // test follows whatever screen the tab launches.
        Activity journey = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        // Polls at most 100 rounds of 50 ms, about five seconds; the sleep lets the reply arrive
        // and the idle then runs what it posted.
        for (int i = 0; i < 100 && !journey.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(journey.isFinishing());
        assertFalse(main.isFinishing());
        assertFalse(CommonSPUtils.asLogin(app));
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
