/*
 * Runs each user-centre screen in Robolectric against a backend server started anew for every
 * test, driving views by clicks and text and then checking the screen, the server's session and
 * the app's preferences. setUp starts the server and empties FileProvider's static root cache
 * before every test. loggedIn puts a real server session into the preferences for screens that
 * need a user. Replies come from other threads, so each wait goes through waitUntil, which idles
 * the main looper in a polling loop. waitUntil, type, findList and clickText are static so that
 * UserJourneyTest can import them.
 */
package com.fenvolin.custombususercenter;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvolin.backend.BackendServer;
import com.fenvolin.backend.UserCenterRoutes;
import com.fenvolin.common.BuslineConfig;
import com.fenvolin.common.entity.LoginResponse;
import com.fenvolin.common.utils.CommonSPUtils;
import com.fenvolin.custombususercenter.mvp.activity.AppVersionActivity;
import com.fenvolin.custombususercenter.mvp.activity.LoginActivity;
import com.fenvolin.custombususercenter.mvp.activity.SettingActivity;
import com.fenvolin.custombususercenter.mvp.activity.UserGuideActivity;
import com.fenvolin.custombususercenter.mvp.activity.UserInfoActivity;
import com.fenvolin.custombususercenter.mvp.activity.UserNoticeActivity;
import com.fenvolin.custombususercenter.mvp.activity.VerificationCodeActivity;
import com.fenvolin.custombususercenter.mvp.activity.VersionUpdateActivity;
import com.fenvolin.custombususercenter.mvp.body.MsgReaded;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user-centre jobs, each through its screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    /**
     * A new server per test, assigned in setUp; loggedIn and the SMS-code test read codes and
     * sessions from it.
     */
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.startForApp();
        app = RuntimeEnvironment.getApplication();
        // FileProvider keeps the storage roots it first saw; Robolectric gives each test new ones
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The field is private and static, hence setAccessible and get(null); once the map is
        // empty, FileProvider rebuilds its roots from this test's directories.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Idles the main looper until the condition holds (network replies come from other threads). */
    static void waitUntil(BooleanSupplier condition) {
        // Deadline 10 s from now; the condition is tested after each idle, so one that already
        // holds returns after a single idle with no sleep.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // Tested after the condition, so a condition that turns true at the deadline still
            // passes; a timeout fails the test as an AssertionError, like any assert.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                // A 20 ms pause lets background threads post their replies before the next idle,
                // giving about 500 rounds within the 10 s.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure rather than being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** A user logged in on the server and in the app's preferences, as the login screen leaves it. */
    private BackendServer.Session loggedIn(String tel) {
        // Gets a fresh SMS code from the server and logs in with it, so the session exists on the
        // server without any screen taking part.
        BackendServer.Session session = server.login(tel, server.newSmsCode(tel));
        // session.user is the server's user JSON, parsed into the app's LoginResponse; the token
        // is kept separately in the session and is copied in here.
        LoginResponse user = new Gson().fromJson(session.user, LoginResponse.class);
        user.setToken(session.token);
        // Login flag, user and telephone are all written, which asLogin and getUserInfo read back
        // later.
        CommonSPUtils.updateLoginState(app, true);
        CommonSPUtils.setUserInfo(app, user);
        CommonSPUtils.setLoginTel(app, tel);
        return session;
    }

    /**
     * Child i of the code view gets character i of the code, e.g. "123456" puts "1" in child 0 and
     * "6" in child 5; the view needs at least code.length() EditText children, or getChildAt gives
     * null or the cast fails.
     */
    static void type(ViewGroup codeView, String code) {
        for (int i = 0; i < code.length(); i++) ((EditText) codeView.getChildAt(i)).setText(code.substring(i, i + 1));
    }

    @Test
    public void newUserLogsInWithTheSmsCodeAndAWrongCodeIsRefused() {
        String tel = "13900001111";
        // the business screens open it by its action
        Intent byAction = new Intent("com.fenvolin.custombususercenter.mvp.activity.LoginActivity").setPackage(app.getPackageName());
        // Checks that the manifest resolves this action to LoginActivity, then builds the screen
        // from that same intent.
        assertEquals(LoginActivity.class.getName(), app.getPackageManager().resolveActivity(byAction, 0).activityInfo.name);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, byAction).setup().get();
        ((EditText) login.findViewById(R.id.et_telephone)).setText(tel);
        login.findViewById(R.id.btn_get_code).performClick();
        // The code screen is started for a result only after the get-code request completes, hence
        // the wait.
        waitUntil(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        // get, not peek, consumes the started intent; the same intent is later passed to
        // receiveResult as the request.
        Intent toCode = shadowOf(login).getNextStartedActivityForResult().intent;
        // Read from the server after sending, so the test types exactly the code issued for this
        // number.
        String code = server.smsCode(tel);

        VerificationCodeActivity codeScreen = Robolectric.buildActivity(VerificationCodeActivity.class, toCode).setup().get();
        // The number is shown as its first 3 digits, four asterisks and its last 4: 13900001111
        // becomes 139****1111.
        assertEquals("验证码已发送至 139****1111", ((TextView) codeScreen.findViewById(R.id.tv_send_to)).getText().toString());
        ViewGroup codeView = codeScreen.findViewById(R.id.verify_input);
        // Builds a wrong code of the same length by changing only the first digit: a 9 becomes 0
        // and any other digit becomes 9, e.g. 482913 gives 982913.
        type(codeView, (code.charAt(0) == '9' ? "0" : "9") + code.substring(1));
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code must leave the login flag unset.
        assertFalse(CommonSPUtils.asLogin(app));

        // Empties the six boxes from last to first before retyping; the loop assumes a six-box
        // input.
        for (int i = 5; i >= 0; i--) ((EditText) codeView.getChildAt(i)).setText("");
        type(codeView, code);
        waitUntil(codeScreen::isFinishing);
        // 200 is the code screen's own success code, not Activity.RESULT_OK; it is handed to the
        // login screen by hand as if the code screen had returned.
        assertEquals(200, shadowOf(codeScreen).getResultCode());
        shadowOf(login).receiveResult(toCode, 200, shadowOf(codeScreen).getResultIntent());
        assertTrue(login.isFinishing());
        // Login in turn reports RESULT_OK to whatever opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(CommonSPUtils.asLogin(app));
        assertEquals(tel, CommonSPUtils.getUserInfo(app).getTelephone());
    }

    @Test
    public void alipayLoginIsRefusedWithAMessage() {
        // Built with no intent, unlike the action-based start above.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Counted before the click so the wait needs a toast shown after it.
        int toasts = ShadowToast.shownToastCount();
        login.findViewById(R.id.tv_ali_login).performClick();
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        // The login screen stays open and no login is stored.
        assertFalse(login.isFinishing());
        assertFalse(CommonSPUtils.asLogin(app));
    }

    @Test
    public void profileEditIsSavedOnTheServer() throws Exception {
        BackendServer.Session session = loggedIn("13900002222");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // avatar: gallery pick, crop (the crop app writes the file), upload
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Both permissions are granted above, so the avatar chooser opens without a permission
        // request.
        info.findViewById(R.id.linear_userlogo_get).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.option_item2).performClick();
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        // Returns a media content Uri as the picked image; the screen answers by starting the crop
        // for a result.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        // Writes a 3×5 image at the path the crop result is read from, under the app's external
        // files dir, before crop success is reported; the crop's result intent carries no data.
        ImageIO.write(new BufferedImage(3, 5, BufferedImage.TYPE_INT_RGB), "png", new File(app.getExternalFilesDir(null), "xiaoma/image/crop.jpg"));
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // no avatar yet (Glide cleared the picture), until the upload's reply shows the new one
        ImageView logo = info.findViewById(R.id.iv_user_logo);
        assertEquals(null, logo.getDrawable());
        waitUntil(() -> logo.getDrawable() != null);
        ((EditText) info.findViewById(R.id.et_user_nickname)).setText("小马");
        info.findViewById(R.id.ra_female).performClick();
        // The female radio button was chosen above, and the save goes to the server.
        info.findViewById(R.id.btn_preservation).performClick();
        waitUntil(info::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("小马", session.user.get("nickname").getAsString());
        // The server stores the female choice as sex "2".
        assertEquals("2", session.user.get("sex").getAsString());
        // The avatar must be an http URL ending in /customBusManager/image/ plus digits and .jpg,
        // showing the upload was stored under a numeric name.
        assertTrue(session.user.get("avatarUrl").getAsString().matches("http://.*/customBusManager/image/\\d+\\.jpg"));
        // The saved nickname also reaches the user kept in preferences.
        assertEquals("小马", CommonSPUtils.getUserInfo(app).getNickname());
    }

    @Test
    public void faqListShowsTheServersQuestionsAndOpensAnAnswer() {
        // visible() attaches the window so the RecyclerView lays out rows; without it
        // getChildCount stays 0.
        UserGuideActivity guide = Robolectric.buildActivity(UserGuideActivity.class).setup().visible().get();
        RecyclerView list = guide.findViewById(R.id.rv_user_guide);
        // Waits for all 5 questions from the server and for at least one bound row.
        waitUntil(() -> list.getAdapter().getItemCount() == 5 && list.getChildCount() > 0);
        View first = list.getChildAt(0);
        assertEquals("如何购买定制公交车票？", ((TextView) first.findViewById(R.id.tv_question)).getText().toString());
        // Answers start collapsed; the expand icon shows the answer.
        assertEquals(View.GONE, first.findViewById(R.id.tv_answer).getVisibility());
        first.findViewById(R.id.iv_expand_or_collapse).performClick();
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_answer).getVisibility());
    }

    @Test
    public void openingANoticeMarksItReadHereAndOnTheServerForEachUser() {
        // two users on one phone: each one's read state is kept apart (MsgReaded was unique on noticeId)
        for (String tel : new String[]{"13900003333", "13900003334"}) {
            BackendServer.Session session = loggedIn(tel);
            UserNoticeActivity notices = Robolectric.buildActivity(UserNoticeActivity.class).setup().get();
            RecyclerView list = notices.findViewById(R.id.rv_msg);
            // Waits for 10 notices and a bound row for each user in turn.
            waitUntil(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 0);
            View newest = list.getChildAt(0);
            TextView state = newest.findViewById(R.id.tv_read_state);
            assertEquals("未读", state.getText().toString());
            newest.findViewById(R.id.rl_content_view).performClick();
            Dialog detail = ShadowDialog.getLatestDialog();
            assertEquals("服务升级", ((TextView) detail.findViewById(R.id.tv_notice_title)).getText().toString());
            // The read label changes as soon as the detail dialog opens, before any server reply.
            assertEquals("已读", state.getText().toString());
            // Both records are needed: the server's readers of n112, and a LitePal MsgReaded row
            // for n112 and this custId, so the second user's pass finds its own row.
            waitUntil(() -> UserCenterRoutes.readers("n112").contains(session.custId)
                    && !LitePal.where("noticeId = ? and custId = ?", "n112", session.custId).find(MsgReaded.class).isEmpty());
        }
    }

    @Test
    public void arrivalReminderSettingIsChangedAndKept() {
        // No login is needed for the settings shown here.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView remind = setting.findViewById(R.id.tv_arrival_remind);
        assertEquals("不提前", remind.getText().toString());
        setting.findViewById(R.id.ll_arrival_remind).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView options = findList(picker.getWindow().getDecorView());
        // Chooses position 2, the third option; the confirm button then applies it.
        options.performItemClick(options.getChildAt(2), 2, 2);
        clickText(picker.getWindow().getDecorView(), "确定");
        assertEquals("提前两站", remind.getText().toString());
        // The stored reminder value is 2, the same as the chosen position.
        assertEquals(2, BuslineConfig.getRemind(app));
    }

    @Test
    public void versionInfoOffersTheNewestVersionWhichDownloadsAndInstalls() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.linear_version_info).performClick();
        // The version screen is started with plain startActivity, and that intent builds it.
        AppVersionActivity version = Robolectric.buildActivity(AppVersionActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();
        TextView newest = version.findViewById(R.id.tv_new_version);
        // The newest version arrives from the server, so the wait is for any text.
        waitUntil(() -> newest.length() > 0);
        assertEquals("最新版本：1.3.1", newest.getText().toString());
        version.findViewById(R.id.tv_go_update).performClick();
        VersionUpdateActivity update = Robolectric.buildActivity(VersionUpdateActivity.class, shadowOf(version).getNextStartedActivity()).setup().get();
        update.findViewById(R.id.btn_confirm_update).performClick();
        // The download runs off the main thread; the install intent appears only when it ends.
        waitUntil(() -> shadowOf(update).peekNextStartedActivity() != null);
        Intent install = shadowOf(update).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is handed over as a content Uri with the app's FileProvider authority, which
        // is why setUp clears FileProvider's cache.
        assertEquals("com.fenvolin.custombusorigin.fileprovider", install.getData().getAuthority());
    }

    @Test
    public void logoutClearsTheLoginAndReturnsOk() {
        loggedIn("13900004444");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.linear_user_canaellation).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // One idle runs the work the positive click posted before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(CommonSPUtils.asLogin(app));
        assertTrue(setting.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
    }

    /**
     * Depth-first search that returns the first ListView in the tree, or null if there is none;
     * used to reach a dialog's option list through its decor view.
     */
    static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    static boolean clickText(View view, String text) {
        // Clicks the first TextView whose text equals text and returns performClick's result; a
        // match whose click returns false lets the search go on to later siblings.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view.performClick();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        // False when nothing matched; the callers here ignore the result.
        return false;
    }
}
