/*
 * Takes one new user through the whole app from the welcome screen in a single test, keeping one
 * MainActivity controller and opening every other screen from the intents it starts. open and back
 * copy the lifecycle of a real return: main is paused when a screen it started opens, then
 * receives that screen's result and is resumed, so main's own result and resume handling runs.
 * Waits and input reuse UserCenterTest's static helpers. Each stage checks what main shows after
 * the return.
 */
package com.fenvolin.custombususercenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvolin.backend.BackendServer;
import com.fenvolin.backend.UserCenterRoutes;
import com.fenvolin.common.BuslineConfig;
import com.fenvolin.common.utils.CommonSPUtils;
import com.fenvolin.custombusorigin.launcher.mvp.activity.MainActivity;
import com.fenvolin.custombusorigin.launcher.mvp.activity.WelcomeActivity;
import com.fenvolin.custombusorigin.launcher.mvp.fragment.HomeFragment;
import com.fenvolin.custombususercenter.mvp.activity.LoginActivity;
import com.fenvolin.custombususercenter.mvp.activity.SettingActivity;
import com.fenvolin.custombususercenter.mvp.activity.UserGuideActivity;
import com.fenvolin.custombususercenter.mvp.activity.UserInfoActivity;
import com.fenvolin.custombususercenter.mvp.activity.UserNoticeActivity;
import com.fenvolin.custombususercenter.mvp.activity.VerificationCodeActivity;
import com.fenvolin.custombususercenter.mvp.fragment.MsgFragmet;
import com.fenvolin.custombususercenter.mvp.fragment.UserCenterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.fenvolin.custombususercenter.UserCenterTest.clickText;
import static com.fenvolin.custombususercenter.UserCenterTest.findList;
import static com.fenvolin.custombususercenter.UserCenterTest.type;
import static com.fenvolin.custombususercenter.UserCenterTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the app's start a new user logs in by SMS code, edits the profile, reads the FAQ and notices, changes a setting and logs out. */
@RunWith(RobolectricTestRunner.class)
public class UserJourneyTest {
    /**
     * A controller rather than an activity, so open and back can pause and resume main; assigned
     * from the intent the splash starts.
     */
    private ActivityController<MainActivity> mainScreen;

    /** The screen the main activity started last of the given class, opened; main is paused meanwhile. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(Activity from, Class<T> type) {
        // Pulls started intents oldest first and opens the first one whose component is type;
        // skipped intents are discarded, and an intent without a component never matches.
        for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                // Only main is paused; when from is another screen, nothing is paused.
                if (from == mainScreen.get()) mainScreen.pause();
                return Robolectric.buildActivity(type, intent).setup().get();
            }
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    /** Back on the main screen: the closed screen's result, then main resumes. */
    private void back(Activity closed) {
        // Idles first so a finish and result posted by the screen have run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(closed.isFinishing());
        // The closed screen's own intent stands as the request, so it must be the intent main
        // started it with.
        shadowOf(mainScreen.get()).receiveResult(closed.getIntent(), shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
        mainScreen.resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newUserFromTheAppStart() {
        BackendServer server = BackendServer.startForApp();
        String tel = "13900005555";
        // The clock then advances one second at a time until the splash finishes, so a timed
        // splash ends without real waiting.
        Activity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        while (!splash.isFinishing()) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Each intent the splash started builds a MainActivity, and the last one is kept as main.
        for (Intent intent; (intent = shadowOf(splash).getNextStartedActivity()) != null; ) {
            mainScreen = Robolectric.buildActivity(MainActivity.class, intent).setup();
        }
        MainActivity main = mainScreen.get();
        main.findViewById(R.id.rl_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView name = main.findViewById(R.id.tv_user_name);
        // Before login the name shows the logged-out prompt.
        assertEquals("未登录，点击登录", name.getText().toString());

        // log in with the code the server sent
        main.findViewById(R.id.linear_user_info).performClick();
        LoginActivity login = open(main, LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_telephone)).setText(tel);
        login.findViewById(R.id.btn_get_code).performClick();
        // Here the code screen's intent is read with peekNextStartedActivity, not the for-result
        // queue used in UserCenterTest.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        VerificationCodeActivity codeScreen = Robolectric.buildActivity(VerificationCodeActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        type(codeScreen.findViewById(R.id.verify_input), server.smsCode(tel));
        waitUntil(codeScreen::isFinishing);
        // The code screen's 200 result is handed to login by hand; back then returns login's
        // result to main.
        shadowOf(login).receiveResult(codeScreen.getIntent(), 200, shadowOf(codeScreen).getResultIntent());
        back(login);
        assertTrue(CommonSPUtils.asLogin(main));
        // Once logged in, the name gets a right-hand compound drawable (index 2).
        assertNotNull(name.getCompoundDrawables()[2]);

        // profile
        main.findViewById(R.id.linear_user_info).performClick();
        UserInfoActivity info = open(main, UserInfoActivity.class);
        ((EditText) info.findViewById(R.id.et_user_nickname)).setText("小马");
        info.findViewById(R.id.btn_preservation).performClick();
        waitUntil(info::isFinishing);
        back(info);
        // Main shows the new nickname after resuming, without reopening the tab.
        assertEquals("小马", name.getText().toString());

        // FAQ
        main.findViewById(R.id.linear_user_guide).performClick();
        UserGuideActivity guide = open(main, UserGuideActivity.class);
        RecyclerView questions = guide.findViewById(R.id.rv_user_guide);
        waitUntil(() -> questions.getChildCount() > 0);
        assertEquals("如何购买定制公交车票？", ((TextView) questions.getChildAt(0).findViewById(R.id.tv_question)).getText().toString());
        // The FAQ screen is finished directly before back, since back requires a finishing screen.
        guide.finish();
        back(guide);

        // notices, from the message icon of the travel tab: badged while this user has unread ones, plain after reading
        main.findViewById(R.id.rl_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The message button is the view with id right inside HomeFragment, which is found by its
        // class name used as tag.
        TextView message = main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()).getView().findViewById(R.id.right);
        // The drawable is identified by resource id through its shadow; the wait covers the unread
        // state coming from the server.
        waitUntil(() -> shadowOf(message.getCompoundDrawables()[0]).getCreatedFromResId() == R.drawable.road_main_check_message_with_notice);
        message.performClick();
        UserNoticeActivity notices = open(main, UserNoticeActivity.class);
        RecyclerView list = notices.findViewById(R.id.rv_msg);
        waitUntil(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.rl_content_view).performClick();
        assertEquals("服务升级", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_notice_title)).getText().toString());
        String custId = CommonSPUtils.getUserInfo(main).getCustId();
        waitUntil(() -> UserCenterRoutes.readers("n112").contains(custId));
        // every notice the list gives (two pages) read: a fresh start's pull shows no badge
        ((MsgFragmet) notices.getSupportFragmentManager().getFragments().get(0)).onLoadMore(null);
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        // Rows 1 to 11 are scrolled into view one at a time because
        // findViewHolderForAdapterPosition gives null for rows not laid out; row 0 was opened
        // above.
        for (int i = 1; i < 12; i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rl_content_view).performClick();
        }
        // Waits until the server also lists this user as a reader of n101.
        waitUntil(() -> UserCenterRoutes.readers("n101").contains(custId));
        notices.finish();
        back(notices);
        // Back on main, the icon is the plain one without a badge.
        assertEquals(R.drawable.road_main_check_message, shadowOf(message.getCompoundDrawables()[0]).getCreatedFromResId());
        // A second MainActivity, built without an intent, loads notices afresh and must show no
        // badge either.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        again.findViewById(R.id.rl_home).performClick();
        // Waits until the notice flipper has children before checking that screen's icon.
        waitUntil(() -> again.findViewById(R.id.vf_notice) != null && ((ViewGroup) again.findViewById(R.id.vf_notice)).getChildCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        TextView messageAgain = again.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()).getView().findViewById(R.id.right);
        assertEquals(R.drawable.road_main_check_message, shadowOf(messageAgain.getCompoundDrawables()[0]).getCreatedFromResId());

        // a setting, then logout
        main.findViewById(R.id.rl_me).performClick();
        // Settings open from the user-centre fragment's title-right view.
        main.getSupportFragmentManager().findFragmentByTag(UserCenterFragment.class.getName()).getView().findViewById(R.id.tv_common_title_right).performClick();
        SettingActivity setting = open(main, SettingActivity.class);
        setting.findViewById(R.id.ll_refresh_frequency).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ListView options = findList(picker);
        // Option 1 is the 10-second auto refresh, stored as 10.
        options.performItemClick(options.getChildAt(1), 1, 1);
        clickText(picker, "确定");
        assertEquals("自动刷新（10秒）", ((TextView) setting.findViewById(R.id.tv_refresh_frequency)).getText().toString());
        assertEquals(10, BuslineConfig.getRefresh(main));
        setting.findViewById(R.id.linear_user_canaellation).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // back idles so the logout confirmed in the dialog has finished the screen.
        back(setting);
        assertFalse(CommonSPUtils.asLogin(main));
        // After logout, main shows the logged-out prompt again.
        assertEquals("未登录，点击登录", name.getText().toString());
    }
}
