/*
 * Starts the app from the splash screen to the main screen and each bottom tab, printing each
 * screen's visible texts and saving a PNG of it under target/screens. The backend is started once
 * for the class. start() then waits out the splash, taps through the first dialogs, grants
 * whatever permissions MainActivity asks for, and answers the remaining alerts with their negative
 * button before visiting the five tabs. show measures and draws the activity and then its own open
 * dialogs onto one bitmap, and texts collects what it prints.
 */
package com.fenvolin.custombusorigin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenvolin.backend.BackendServer;
import com.fenvolin.custombusorigin.launcher.mvp.activity.MainActivity;
import com.fenvolin.custombusorigin.launcher.mvp.activity.WelcomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a person would and shows each screen: prints its visible texts and writes
 * target/screens/NAME.png. Run: mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    /**
     * The path is relative to the directory the test runs in; show creates it before each write.
     */
    private static final File DIR = new File("target/screens");

    @BeforeClass
    public static void backend() {
        BackendServer.startForApp();
    }

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        show("01-splash", splash);
        // Each second of waiting prints the splash window's texts, so the countdown appears in the
        // output until the splash finishes itself.
        while (!splash.isFinishing()) {
            idle(1000);
            System.out.println("   counter: " + texts(splash.getWindow().getDecorView()));
        }
        MainActivity main = (MainActivity) open(shadowOf(splash).getNextStartedActivity());
        show("02-main", main);
        // Iterates a copy of the shown-dialog list, since clicking tv_ok may show or dismiss
        // dialogs while the loop runs.
        for (Dialog dialog : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            View ok = dialog.findViewById(com.fenvolin.common.R.id.tv_ok);
            if (dialog.isShowing() && ok != null) {
                System.out.println("   tap: " + ((TextView) ok).getText());
                ok.performClick();
                idle(100);
            }
        }
        // A permission request appears as a started intent carrying the names in
        // REQUEST_PERMISSIONS_NAMES; if none was started, this step is skipped.
        Intent asked = shadowOf(main).getNextStartedActivity();
        if (asked != null) {
            // The person allows it in the system prompt too.
            String[] names = asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            System.out.println("   system: allow " + java.util.Arrays.toString(names));
            shadowOf(main.getApplication()).grantPermissions(names);
            // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
            // requested permission is reported granted, matching grantPermissions above.
            int[] results = new int[names.length];
            shadowOf(main).receiveResult(asked, Activity.RESULT_OK, new Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
            idle(3000);
        }
        for (Dialog dialog : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (dialog.isShowing() && dialog instanceof AlertDialog) {
                // Each alert still showing is answered with its negative button.
                Button later = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE);
                System.out.println("   tap: " + later.getText());
                later.performClick();
                idle(100);
            }
        }
        // The two arrays pair by index. For example, i = 0 clicks rl_bus_line and saves
        // 03-tab-busline, because the file number is i + 3 padded to two digits.
        String[] tabs = {"tab-busline", "tab-travel", "tab-ticket", "tab-vip", "tab-me"};
        int[] ids = {R.id.rl_bus_line, R.id.rl_home, R.id.rl_bus_ticket, R.id.rl_shuttle_bus, R.id.rl_me};
        for (int i = 0; i < ids.length; i++) {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) { // a pop-up covers the tabs: the person closes it first
                    System.out.println("   back: closes the pop-up");
                    dialog.onBackPressed();
                }
            }
            main.findViewById(ids[i]).performClick();
            idle(2000);
            // Only the first tab is checked for the retry text. tap returns false when no shown
            // view has it, and then no extra wait happens.
            if (i == 0 && tap(main, "附近暂无站点，点击重试")) {
                idle(2000); // the first try ran before the location permission was granted
            }
            // A tab that starts another activity is pictured as that activity, opened from its
            // intent; otherwise the main screen itself is pictured.
            Intent started = shadowOf(main).getNextStartedActivity();
            show(String.format("%02d-%s", i + 3, tabs[i]), started == null ? main : open(started));
        }
        // the next start shows the splash ad the first one fetched from the backend
        Activity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idle(1000);
        show("08-splash-again", again);
    }

    /** Runs the main looper for ms milliseconds, of app time and of real time, so server replies arrive. */
    public static void idle(long ms) throws InterruptedException {
        // Sleeps 20 ms and then runs 20 ms of looper time per step. idle(100) is five steps, and a
        // value that is not a multiple of 20 rounds up.
        for (long t = 0; t < ms; t += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Starts the activity an intent names, up to resumed. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) throws Exception {
        // The intent must name a component class. idle(500) afterwards gives replies to requests
        // made during startup time to arrive.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle(500);
        return activity;
    }

    /** Prints the visible texts of the activity and of its open dialogs, and writes its picture. */
    public static void show(String name, Activity activity) throws Exception {
        idle(100);
        View decor = activity.getWindow().getDecorView();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // The bitmap is the configured display size: w360dp-h640dp at xhdpi, twice the dp, is
        // 720×1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(decor, canvas, dm.widthPixels, dm.heightPixels, false);
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + "): " + texts(decor));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only dialogs whose context unwraps to this activity are drawn, over the activity on
            // the same canvas, so dialogs of earlier screens stay out of this picture.
            if (dialog.isShowing() && ownerOf(dialog) == activity) {
                View dv = dialog.getWindow().getDecorView();
                draw(dv, canvas, dm.widthPixels, dm.heightPixels, true);
                System.out.println("   dialog (" + dialog.getClass().getSimpleName() + "): " + texts(dv));
            }
        }
        DIR.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(DIR, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static Activity ownerOf(Dialog dialog) {
        Context context = dialog.getContext();
        // Unwraps base contexts, such as a dialog's themed wrapper, until an Activity or a
        // non-wrapper is reached; the result is null if no Activity is found.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private static void draw(View view, Canvas canvas, int width, int height, boolean centered) {
        // The decor is measured EXACTLY to the full size, while a dialog is measured AT_MOST and
        // keeps its own size. For example, a 600×400 dialog on 720×1280 is shifted by (60, 440)
        // over a black wash of alpha 0x66.
        int mode = centered ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, mode), View.MeasureSpec.makeMeasureSpec(height, mode));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // save and restore keep the translation from carrying over to the next dialog drawn on the
        // same canvas.
        canvas.save();
        if (centered) {
            canvas.drawARGB(0x66, 0, 0, 0);
            canvas.translate((width - view.getMeasuredWidth()) / 2f, (height - view.getMeasuredHeight()) / 2f);
        }
        view.draw(canvas);
        canvas.restore();
    }

    /** Taps the view that shows text (or its nearest clickable parent); false if none shows it. */
    public static boolean tap(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            // Climbs from each match to its nearest clickable ancestor, stopping with null at the
            // root, whose parent is not a View.
            while (view != null && !view.isClickable()) {
                view = view.getParent() instanceof View ? (View) view.getParent() : null;
            }
            // findViewsWithText matches any case-insensitive containment. The first clickable,
            // shown match is clicked, and its performClick result is returned.
            if (view != null && view.isShown()) {
                System.out.println("   tap: " + text);
                return view.performClick();
            }
        }
        return false;
    }

    /** The texts a person sees in a view tree, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A view that is not VISIBLE hides its whole subtree, so nothing under it is collected.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // An empty TextView contributes its hint instead; one with neither text nor hint adds
            // nothing.
            CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        // Children are visited depth-first in child order, so the texts follow the tree's order.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }
}
