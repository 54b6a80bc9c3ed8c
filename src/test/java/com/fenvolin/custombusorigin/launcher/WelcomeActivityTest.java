/*
 * Checks the splash countdown. The counter reads "3s 跳过" at start and "1s 跳过" after two seconds
 * with no screen started, and after the third second MainActivity is started and the splash
 * finishes. Tapping the counter does the same at once. The backend is started once for the class
 * before any splash is built.
 */
package com.fenvolin.custombusorigin.launcher;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.fenvolin.custombusorigin.R;
import com.fenvolin.custombusorigin.launcher.mvp.activity.MainActivity;
import com.fenvolin.custombusorigin.launcher.mvp.activity.WelcomeActivity;

import com.fenvolin.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @BeforeClass
    public static void backend() {
        BackendServer.startForApp();
    }

    @Test
    public void countdownOpensMainActivity() {
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        TextView counter = splash.findViewById(R.id.tv_time_left);
        assertEquals("3s 跳过", counter.getText().toString());

        // Only looper time advances here, with no real sleep, so the counter and the start are
        // driven by main-thread timers alone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("1s 跳过", counter.getText().toString());
        // Null means no screen has been started before the countdown ends.
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tapOnCounterSkipsTheWait() {
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // No looper time passes after the tap, so the start and the finish must both happen within
        // the click.
        splash.findViewById(R.id.tv_time_left).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
