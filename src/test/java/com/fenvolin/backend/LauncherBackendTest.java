/*
 * Runs the app's launch path against a local backend that is started once for the whole class. A
 * first welcome screen fetches the splash ad and stores it; a second welcome screen shows the
 * stored ad; the main screen then offers an update whose details come from the backend. until
 * sleeps 20 ms and idles the main looper, up to 250 times (about five seconds), and then asserts
 * the condition, so a timeout fails the test. NATIVE graphics mode gives real bitmaps, which is
 * what allows the ad's pixel colour to be read.
 */
package com.fenvolin.backend;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.fenvolin.common.entity.CheckNewVersionResponse;
import com.fenvolin.common.utils.CommonSPUtils;
import com.fenvolin.custombusorigin.R;
import com.fenvolin.custombusorigin.launcher.mvp.activity.MainActivity;
import com.fenvolin.custombusorigin.launcher.mvp.activity.WelcomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherBackendTest {

    @BeforeClass
    public static void backend() {
        // Started once per class in @BeforeClass, unlike the other test classes, which start it
        // before each test.
        BackendServer.startForApp();
    }

    @Test
    public void splashShowsServerAdAndMainOffersNewerVersion() throws Exception {
        // the first start fetches the ad the server holds today; the next start shows it
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // The first welcome screen only fetches and stores the ad; nothing is shown until the
        // stored response exists.
        until(() -> CommonSPUtils.getWelcomeAdResponse(RuntimeEnvironment.getApplication()) != null);
        // The second welcome screen reads the stored response, so this is the start that displays
        // the ad.
        ImageView ad = Robolectric.buildActivity(WelcomeActivity.class).setup().get().findViewById(R.id.iv_ad);
        until(() -> ad.getDrawable() instanceof GlideBitmapDrawable);
        // the server paints that ad #1565C0; Glide decodes it as RGB_565
        int pixel = ((GlideBitmapDrawable) ad.getDrawable()).getBitmap().getPixel(1, 1);
        // The mask 0xF8FCF8 keeps the top 5 bits of red, 6 of green and 5 of blue, which are the
        // bits RGB_565 keeps. For example, red 0x15 masks to 0x10 on both sides, so rounding in
        // the low bits does not fail the test; the zero top byte also ignores alpha.
        assertEquals(0x1565C0 & 0xF8FCF8, pixel & 0xF8FCF8);

        // Storage permissions are granted before the main screen is built, so the update flow runs
        // with storage access already allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so that the work posted by the button click runs before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent update = shadowOf(main).getNextStartedActivity();
        // The update screen receives the whole version response as a Serializable extra, which the
        // test reads back to check the version id and the download link.
        CheckNewVersionResponse offered = (CheckNewVersionResponse) update.getSerializableExtra("CheckNewVersionResponse");
        assertEquals("23", offered.getVersionId());
        assertTrue(offered.getUrl().endsWith("/download/custombus-1.3.1.apk"));
    }

    /** Runs the main looper until the server's answer has arrived. */
    private static void until(BooleanSupplier done) throws InterruptedException {
        // Sleeping before idling gives the backend's reply time to arrive before each looper pass.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A final check after the loop turns a timeout into a failed assertion instead of a silent
        // return.
        assertTrue(done.getAsBoolean());
    }
}
