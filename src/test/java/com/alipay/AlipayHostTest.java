package com.alipay;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.common.share.widget.CommonShareDialog;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.ShareService;
import com.alipay.mobile.framework.service.common.share.CommonShareActionListener;
import com.alipay.mobile.framework.service.common.share.CommonShareServiceImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The framework stand-in does the host's part: each service, plugin and screen of com.alipay / com.ant once. */
@RunWith(RobolectricTestRunner.class)
public class AlipayHostTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        LauncherApplicationAgent.init(activity);
    }

    @Test
    public void shareServiceShowsTheBizChannelsAndSharesTheChosenOne() {
        LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .registerService(ShareService.class.getName(), new ShareService());
        CommonShareServiceImpl service = new CommonShareServiceImpl();
        final int[] failed = new int[2];
        service.setShareActionListener(new CommonShareActionListener() {
            public void onComplete(int type) {
            }

            public void onException(int type, ShareException e) {
                failed[0] = type;
                failed[1] = e.getStatusCode();
            }
        });
        // no ConfigService: the built-in channel config, whose entry for 20000021 is alp, weibo, sms
        service.share(activity, activity.getWindow().getDecorView(), "分享", new ShareContent(), "20000021", null);
        shadowOf(Looper.getMainLooper()).idle();

        CommonShareDialog dialog = (CommonShareDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        ViewGroup content = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) content.getChildAt(0);
        assertEquals(3, grid.getAdapter().getCount());
        ViewGroup weibo = (ViewGroup) grid.getAdapter().getView(1, null, grid);
        assertEquals("微博", ((TextView) weibo.getChildAt(1)).getText().toString());

        grid.performItemClick(weibo, 1, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
        assertEquals(4, failed[0]);
        assertEquals(ShareService.NO_SHARE_CHANNEL, failed[1]);
    }
}
