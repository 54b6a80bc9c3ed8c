/*
 * Robolectric tests that drive several Alipay framework parts through a plain host activity: the
 * share service and its channel dialog, the H5 POI-pick plugin, the POI list and search fragments,
 * the toy-machine download screen and the WebAR marker detector. Before every test, setUp builds
 * and starts an activity and initializes LauncherApplicationAgent with it. Each test registers the
 * services it needs on the agent's micro-application context before running the code that looks
 * them up. Much of the code under test posts work to the main looper, so the tests idle that
 * looper before asserting.
 */
package com.alipay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.live.ToyMDownloadActivity;
import com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaFileService;
import com.alipay.android.phone.mobilecommon.multimedia.file.APFileDownCallback;
import com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileDownloadRsp;
import com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileReq;
import com.alipay.mobile.beehive.R;
import com.alipay.mobile.beehive.poiselect.api.OnMapPoiSelectedListener;
import com.alipay.mobile.beehive.poiselect.service.Impl.H5POIPickPlugin;
import com.alipay.mobile.beehive.poiselect.service.PoiSelectService;
import com.alipay.mobile.beehive.poiselect.ui.PoiListFragment_;
import com.alipay.mobile.beehive.poiselect.ui.PoiSearchFragment_;
import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.common.share.widget.CommonShareDialog;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.ShareService;
import com.alipay.mobile.framework.service.common.share.CommonShareActionListener;
import com.alipay.mobile.framework.service.common.share.CommonShareServiceImpl;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.map.model.geocode.PoiItem;
import com.alipay.mobile.webar.MarkerDetectorImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The framework stand-in does the host's part: each service, plugin and screen of com.alipay / com.ant once. */
@RunWith(RobolectricTestRunner.class)
public class AlipayHostTest {
    /**
     * Rebuilt by setUp before each test.
     */
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // This has to run before any test calls getInstance, because every service registration
        // goes through the context it sets up.
        LauncherApplicationAgent.init(activity);
    }

    @Test
    public void shareServiceShowsTheBizChannelsAndSharesTheChosenOne() {
        // ShareService is registered under its class name so the share flow can find it.
        LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .registerService(ShareService.class.getName(), new ShareService());
        CommonShareServiceImpl service = new CommonShareServiceImpl();
        // Records a failed share: index 0 holds the channel type and index 1 the status code, and
        // both stay 0 unless onException runs.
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
        // The dialog appears through a posted step, so the looper is idled before looking for it.
        shadowOf(Looper.getMainLooper()).idle();

        CommonShareDialog dialog = (CommonShareDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // Walks from the dialog's content frame to its first child, then to the grid, which has to
        // be that child's first view.
        ViewGroup content = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) content.getChildAt(0);
        // The grid lists three channels. The item at position 1 is inflated with no recycled view,
        // and its second child has to read 微博.
        assertEquals(3, grid.getAdapter().getCount());
        ViewGroup weibo = (ViewGroup) grid.getAdapter().getView(1, null, grid);
        assertEquals("微博", ((TextView) weibo.getChildAt(1)).getText().toString());

        // The click goes to the second channel. With only ShareService registered, the share ends
        // in NO_SHARE_CHANNEL with type 4. The one-second idle lets the dismissal and the failure
        // callback run before the checks.
        grid.performItemClick(weibo, 1, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
        assertEquals(4, failed[0]);
        assertEquals(ShareService.NO_SHARE_CHANNEL, failed[1]);
    }

    @Test
    public void poiPluginOpensTheMapPickerAndAnswersThePickedPlace() {
        // Captures the Bundle that the plugin hands to the picker service.
        final Bundle[] opened = new Bundle[1];
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().registerService(PoiSelectService.class.getName(),
                new PoiSelectService() {
                    public void startMapPoiSelect(Bundle params, OnMapPoiSelectedListener listener) {
                        opened[0] = params;
                        // Answers at once with a fixed place, so the plugin's reply reaches the
                        // bridge before handleEvent returns.
                        listener.onPoiSelected(new PoiItem("天府广场", "人民南路一段"));
                    }

                    public void startPoiSelect(Bundle params, OnMapPoiSelectedListener listener) {
                    }
                });
        H5POIPickPlugin plugin = new H5POIPickPlugin();
        H5EventFilter filter = new H5EventFilter();
        // onPrepare adds the plugin's actions to the filter, and GET_POI has to be among them.
        plugin.onPrepare(filter);
        assertTrue(filter.hasAction(H5POIPickPlugin.GET_POI));
        final JSONObject[] answer = new JSONObject[1];
        // This bridge keeps only success results. sendError records nothing, so an error path
        // would leave answer[0] null and fail the name check.
        H5BridgeContext bridge = new H5BridgeContext() {
            public boolean sendBridgeResult(JSONObject result) {
                answer[0] = result;
                return true;
            }

            public boolean sendError(H5Event event, H5Event.Error error) {
                return false;
            }
        };
        // Title and radius have to arrive under the same keys, showLocatedCity has to arrive as
        // show_located_city, and the unknown key must not be copied into the Bundle; latitude is
        // sent but not checked.
        JSONObject param = JSON.parseObject("{\"title\":\"选择位置\",\"latitude\":30.657,\"radius\":500,\"showLocatedCity\":true,\"unknown\":1}");
        // handleEvent returns true for an event it handles.
        assertTrue(plugin.handleEvent(new H5Event(H5POIPickPlugin.GET_POI, param), bridge));

        assertEquals("选择位置", opened[0].getString("title"));
        assertEquals(500, opened[0].getInt("radius"));
        assertTrue(opened[0].getBoolean("show_located_city"));
        assertFalse(opened[0].containsKey("unknown"));
        // The reply carries the name of the place picked above.
        assertEquals("天府广场", answer[0].getString("name"));
    }

    @Test
    public void poiPickerFragmentsBindTheirViewsAndListPlacesOnTheUiThread() {
        PoiListFragment_ list = new PoiListFragment_();
        PoiSearchFragment_ search = new PoiSearchFragment_();
        // commitNow attaches the fragment synchronously, so its view exists for the calls below.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        list.updateList(Arrays.asList(new PoiItem("天府广场", "人民南路一段"), new PoiItem("春熙路", "锦江区")), false);
        list.addOrUpdateCurrLocationHeader(new PoiItem("当前位置", ""));
        // List and header updates only become visible after the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        ListView places = (ListView) list.getView().findViewById(R.id.poi_list);
        // The adapter counts only the two places, and the current-location item shows in the title
        // bar rather than as a list row.
        assertEquals(2, places.getAdapter().getCount());
        assertEquals("当前位置", ((TextView) list.getView().findViewById(R.id.title_bar)).getText().toString());

        activity.getFragmentManager().beginTransaction().replace(android.R.id.content, search).commitNow();
        // A search followed by an empty update has to reveal the no-result view.
        search.doSearch("没有的地方");
        search.updateList(new ArrayList<PoiItem>(), false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, search.getView().findViewById(R.id.search_no_result).getVisibility());
    }

    @Test
    public void toyMachineScreenAsksOffWifiThenLaunchesTheToyMachineWithItsExtras() {
        // roomId is the extra that has to be forwarded to the launched toy-machine screen.
        Intent start = new Intent(activity, ToyMDownloadActivity.class).putExtra("roomId", "8");
        ToyMDownloadActivity screen = Robolectric.buildActivity(ToyMDownloadActivity.class, start).setup().get();
        // Creating the screen shows the download confirmation right away, and the check pins its
        // exact wording, component size included.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("开始直播娃娃机操作前需下载组件（3.5M），非WIFI环境将产生流量费用",
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());

        // Confirming has to start the toy-machine activity by class name and finish this screen.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The start is read from the application's shadow, where the next started activity is
        // recorded.
        Intent toy = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("com.ant.phone.wwj.activity.ToyMachineActivity", toy.getComponent().getClassName());
        assertEquals("8", toy.getStringExtra("roomId"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void webArRecogniserLoadsTheMarkerItIsGiven() throws Exception {
        // A one-entry zip in the cache directory acts as the downloaded package for marker m1.
        final File zip = new File(activity.getCacheDir(), "m1.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        out.putNextEntry(new ZipEntry("marker.dat"));
        out.write(1);
        out.close();
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().registerService(MultimediaFileService.class.getName(),
                new MultimediaFileService() {
                    // The download points the request's save path at the zip and reports success
                    // at once, with no network involved.
                    public void downLoad(APFileReq req, APFileDownCallback callback, String business) {
                        req.setSavePath(zip.getPath());
                        callback.onDownloadFinished(null, new APFileDownloadRsp(req));
                    }

                    public void cancelLoad(String cloudId) {
                    }

                    public void deleteFileCache(String cloudId) {
                    }
                });
        // the page's WebAR bridge: start the recogniser, set a marker, hear the answers
        MarkerDetectorImpl detector = new MarkerDetectorImpl();
        Page page = new Page();
        detector.setResultListener(page);
        // Sets up the detector for a 640 by 480 frame before any marker is set.
        detector.init(640, 480, 0);
        detector.setMarkers(new String[]{"m1"});
        // Waits at most about two seconds (100 rounds of 20 ms), idling the main looper each
        // round, and stops early once three results have arrived.
        for (int i = 0; i < 100 && page.results.size() < 3; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Both the content and the order of the three results are checked: two state results, then
        // the loaded result for m1.
        assertEquals(Arrays.asList("{\"type\":\"state\",\"value\":3}", "{\"type\":\"state\",\"value\":1}",
                "{\"type\":\"loaded\",\"value\":\"m1\"}"), page.results);
        // Stops the detector so it does not keep working after the test.
        detector.stop();
    }

    /**
     * Passed to setResultListener, it collects the detector's JSON results as strings in the order
     * they arrive.
     */
    public static class Page {
        final List<String> results = new ArrayList<String>();

        public void onResult(String result) {
            results.add(result);
        }
    }
}
