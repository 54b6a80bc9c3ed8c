/*
 * Shows one bus line as a horizontal strip of stops with live bus positions, picks a target stop
 * and shows arrival estimates for the next two buses at that stop. onCreate reads the line id and
 * builds the views, then starts a location request; onLocationComplete stores the position and
 * calls queryData. On an io thread, queryData loads the line, chooses the target stop through
 * findTargetStop, counts buses per stop order through parseBusInfo into four shared maps, tags
 * every stop relative to the target and fetches live arrivals for it; onSuccess then copies the
 * results into fields and refreshes the adapter, header, stop strip and bottom bar. Stop taps, the
 * refresh button, the direction button and an optional timer all re-run queryData, and the bottom
 * bar toggles favorites and arrival reminders through BusDbHelper and ArrivalService. A banner
 * loads promotional items whose clicks are routed by jump type and login requirement.
 */
package com.fenvolin.busride.busline.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvolin.busride.busline.Constant;
import com.fenvolin.busride.busline.R;
import com.fenvolin.busride.busline.adapter.BusLineDetailNewAdapter;
import com.fenvolin.busride.busline.core.net.BusServices;
import com.fenvolin.busride.busline.database.BusDbHelper;
import com.fenvolin.busride.busline.database.DatabaseHelper;
import com.fenvolin.busride.busline.model.BusLine;
import com.fenvolin.busride.busline.model.BusLineCollected;
import com.fenvolin.busride.busline.model.BusLineDetailInfo;
import com.fenvolin.busride.busline.model.BusLive;
import com.fenvolin.busride.busline.model.BusStop;
import com.fenvolin.busride.busline.model.FavoriteEvent;
import com.fenvolin.busride.busline.model.LineDetailStopBusInfo;
import com.fenvolin.busride.busline.service.ArrivalService;
import com.fenvolin.busride.busline.utils.BusUtil;
import com.fenvolin.busride.busline.utils.GetRingStore;
import com.fenvolin.busride.busline.utils.PubFun;
import com.fenvolin.busride.busline.utils.SharePrefUtils;
import com.fenvolin.busride.busline.widget.CenterLayoutManager;
import com.fenvolin.busride.busline.widget.CustomDialog;
import com.fenvolin.busride.busline.widget.NoticeDialog;
import com.fenvolin.common.ApplicationProxy;
import com.fenvolin.common.CommonConstant;
import com.fenvolin.common.base.XiaomaWebActivity;
import com.fenvolin.common.entity.BannerBean;
import com.fenvolin.common.entity.LocationInfo;
import com.fenvolin.common.entity.SearchBusLineResponse;
import com.fenvolin.common.entity.XiaomaResponseBody;
import com.fenvolin.common.manager.LocationManager;
import com.fenvolin.common.net.CustomBusResponseListener;
import com.fenvolin.common.utils.ActivityUtils;
import com.fenvolin.common.utils.CommonSPUtils;
import com.fenvolin.common.utils.GlideUtils;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.common.widget.DialogWaiting;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewAdapter;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * description: 实时公交应该界面
 */

public class BusLineDetailNewActivity extends BaseActivity implements LocationManager.LocationListner, OnBannerListener {

    /**
     * Intent extra key for the line id; onCreate closes the activity at once when this extra is
     * missing or empty.
     */
    public static final String LINE_ID = "line_id";
    /**
     * Intent extra key for a stop name; findTargetStop prefers the stop with exactly this name
     * until the user taps a stop.
     */
    public static final String SELECT_STATION_NAME = "select_station_name";
    private TextView startStopName;
    private TextView endStopName;
    private ImageView refreshImage;
    protected LinearLayout refreshLayout;

    protected ImageView collectedImage;
    protected LinearLayout collectedLayout;
    protected ImageView mapImage;
    protected LinearLayout mapLayout;
    protected ImageView clockImage;
    protected LinearLayout clockLayout;
    protected ImageView directionImage;
    protected LinearLayout directionLayout;
    private TextView bus_line_name;
    protected RecyclerView rvBusLine;
    /**
     * Stops of the line currently shown; replaced as a whole in queryData's onSuccess and indexed
     * by adapter positions in the tap and long-press handlers.
     */
    private ArrayList<BusStop> busStopList = new ArrayList<>();
    private AnimationDrawable refreshAnim;
    /**
     * Live buses of the loaded line, replaced in onSuccess and handed to adapter.refreshBusLive.
     */
    private ArrayList<BusLive> busLiveList = new ArrayList<>();
    /**
     * Runs the one-second stop of the refresh frame animation; all its callbacks are removed in
     * onDestroy.
     */
    private Handler handler = new Handler();
    /**
     * Also the position scrolled to after each load; a tap on this same position is ignored.
     */
    private int mCurrentIndex = 0;//头部View 选中的位置
    /**
     * Auto-refresh interval in seconds, read from preferences in onCreate; 0 means onCreate never
     * posts timeRun.
     */
    int autoTime = 0;
    /**
     * Stays -1 until the user taps a stop. Once set, findTargetStop uses this position on every
     * later query whose line has that many stops, instead of matching by name or location.
     */
    private int mClickIndex = -1;
    /**
     * Overwritten from the server's line on every successful load, so after a direction switch it
     * holds the reverse line's id and later refreshes and taps query that line.
     */
    private String mLineId;
    private String mSelectStationName;
    /**
     * Id of the opposite-direction line from the last load; queryBusBack treats an empty value, or
     * one equal to mLineId, as a one-way line.
     */
    private String mReverseId;
    /**
     * Analytics parameters of the most recent banner click, sent with the event at the end of
     * OnBannerClick.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * Null until onLocationComplete runs; findTargetStop passes it to the nearest-stop lookup.
     */
    private LocationInfo currentLbsLocation = null;
    /**
     * Collects every queryData subscription so onDestroy can dispose them and no late result
     * touches destroyed views.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    protected BusLineDetailNewAdapter adapter;
    private TextView first_number_arrvied_desc;
    private TextView second_number_arrvied_desc;
    private TextView tvFirArriveDesc;
    private TextView tvSecArriveDesc;
    /**
     * Line from the last successful load; while it is null, updateHead, updateBottomView and
     * updateBusLineView return without touching the views.
     */
    private BusLine busLine;

    private TextView launch_time;
    private TextView bus_price;
    /**
     * Stop whose arrival times and favorite or reminder state are shown; set by a tap or by the
     * target that queryData picks.
     */
    private BusStop mCurrentBusStop;
    private TextView fav_text;
    private TextView remind_text;
    /**
     * Shown while locating and for loads started with showDialog true; showLoading and
     * dismissLoading guard against double show or dismiss.
     */
    private DialogWaiting loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = DialogWaiting.build(this);
        setContentView(R.layout.activity_bus_line_detail_new,false,false);
        adType = "2";
        Intent intent = getIntent();
        mLineId = intent.getStringExtra(LINE_ID);
        mSelectStationName = intent.getStringExtra(SELECT_STATION_NAME);
        // Without a line id there is nothing to query, so only a toast is shown and the activity
        // finishes before any view, listener or location request is set up.
        if (TextUtils.isEmpty(mLineId)) {
            ToastUtils.show("数据错误");
            finish();
        } else {
            initView();
            // Location starts before any query: the first queryData runs from onLocationComplete
            // so that nearest-stop matching can use the position.
            satartLocation();
            autoTime = SharePrefUtils.getRefresh(this);
            // The interval is in seconds; a stored value of 30 posts timeRun after 30000 ms, and
            // timeRun then reschedules itself.
            if (autoTime != 0) {
                mTimeHandler.postDelayed(timeRun, autoTime * 1000);
            }

        }

    }

    private void initView() {
        startStopName = findViewById(R.id.startStopName);
        endStopName = findViewById(R.id.endStopName);
        refreshImage = findViewById(R.id.line_detail_refresh);

        launch_time = findViewById(R.id.launch_time);
        bus_price = findViewById(R.id.bus_price);
        bus_line_name = findViewById(R.id.bus_line_name);
        first_number_arrvied_desc = findViewById(R.id.first_number_arrvied_desc);
        second_number_arrvied_desc = findViewById(R.id.second_number_arrvied_desc);

        // The background is replaced with the loading drawable and read back as an
        // AnimationDrawable; the cast in the next line works only while that resource is a frame
        // animation.
        refreshImage.setBackgroundResource(R.drawable.refresh_loading);
        refreshAnim = (AnimationDrawable) refreshImage.getBackground();

        tvFirArriveDesc = findViewById(R.id.stop_desc);
        tvSecArriveDesc = findViewById(R.id.second_stop_desc);



        rvBusLine = findViewById(R.id.rv_bus_line_detail);
        // Stops are laid out horizontally; onSuccess scrolls to mCurrentIndex so the selected stop
        // comes into view.
        rvBusLine.setLayoutManager(new CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        directionImage = findViewById(R.id.line_detail_direction);
        directionLayout = findViewById(R.id.line_detail_direction_layout);
        directionLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                queryBusBack();
            }
        });
        refreshLayout = findViewById(R.id.line_detail_refresh_layout);
        refreshLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The frame animation is stopped after 1 s whether or not the request has
                // finished, and the rotation from startRotate runs alongside it.
                refreshAnim.start();
                // A manual refresh reloads the current line without the loading dialog.
                queryData(mLineId, false);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshAnim.stop();
                    }
                }, 1000);
                startRotate();
            }
        });
        mapImage = findViewById(R.id.line_detail_location);
        mapLayout = findViewById(R.id.line_detail_location_layout);
        mapLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        findViewById(R.id.map_mode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // busLine stays null until the first load succeeds, so the map screen can receive
                // a null line extra before then.
                Intent intent = new Intent(BusLineDetailNewActivity.this, LineLocusByMapActivity.class);
                intent.putExtra("busLine", busLine);
                intent.putParcelableArrayListExtra("stops", (ArrayList<? extends Parcelable>) adapter.getmData());
                startActivity(intent);
            }
        });
        fav_text = findViewById(R.id.fav_text);
        remind_text = findViewById(R.id.remind_text);
        collectedImage = findViewById(R.id.line_detail_collected);
        collectedLayout = findViewById(R.id.line_detail_collected_layout);
        collectedLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Favorites are per stop: the adapter's selected stop is used, and nothing is
                // stored until a stop has been selected.
                BusStop busStop = adapter.getCurrentSelectedStop();
                if (busStop != null) {
                    // The database helper is created lazily on first use here and in the clock
                    // handler.
                    if (databaseHelper == null) {
                        databaseHelper = DatabaseHelper.getHelper(BusLineDetailNewActivity.this);
                    }
                    // The returned code picks the outcome: 1 and 3 swap the icon and text colour
                    // and post a FavoriteEvent for other screens, while 2 (reminder still on, per
                    // its toast) and -1 (favorite limit, per its toast) only show a toast and
                    // change nothing.
                    int id = BusDbHelper.troggleBusLineCollected(BusLineDetailNewActivity.this, databaseHelper,
                            SharePrefUtils.getAppKey(BusLineDetailNewActivity.this), busLine, busStop);
                    switch (id) {
                        case 1:
                            collectedImage.setImageResource(R.drawable.line_detail_collected_press);
                            fav_text.setTextColor(Color.parseColor("#4C93FF"));
                            Toast.makeText(BusLineDetailNewActivity.this, "已收藏", Toast.LENGTH_SHORT).show();
                            EventBus.getDefault().post(new FavoriteEvent());
                            break;
                        case 2:
                            Toast.makeText(BusLineDetailNewActivity.this, "请先关闭该线路到站提醒，再取消收藏", Toast.LENGTH_SHORT).show();

                            break;
                        case 3:
                            collectedImage.setImageResource(R.drawable.line_detail_collected);
                            fav_text.setTextColor(Color.parseColor("#666666"));
                            Toast.makeText(BusLineDetailNewActivity.this, "收藏取消", Toast.LENGTH_SHORT).show();
                            EventBus.getDefault().post(new FavoriteEvent());
                            break;
                        case -1:
                            Toast.makeText(BusLineDetailNewActivity.this, "主人，我暂时只能收藏5条线路哦～", Toast.LENGTH_SHORT).show();

                            break;
                        default:
                            break;
                    }
                } else {
                    NoticeDialog.show(BusLineDetailNewActivity.this, "亲，先选择站点");
                }
            }
        });

        clockLayout = findViewById(R.id.line_detail_clock_layout);
        clockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the favorite button, which reads the adapter's selection, reminders use
                // mCurrentBusStop, which is set either by a tap or by a completed load.
                if (mCurrentBusStop == null) {
                    NoticeDialog.show(BusLineDetailNewActivity.this, "请先选择站点", false);
                    return;
                }
                if (databaseHelper == null) {
                    databaseHelper = DatabaseHelper.getHelper(BusLineDetailNewActivity.this);
                }
                handleRemind();
            }
        });
        clockImage = findViewById(R.id.line_detail_clock);

        adapter = new BusLineDetailNewAdapter(new BaseRecycleViewAdapter.RecyclerViewOnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // Tapping the stop that is already selected does nothing, so it sends no extra
                // request.
                if (mCurrentIndex == position) return;
                mCurrentIndex = position;
                // Recording the tapped position makes findTargetStop keep this position on every
                // later load, timer refreshes included.
                mClickIndex = position;
                final BusStop busStop = busStopList.get(position);
                mCurrentBusStop = busStop;
                // The bottom bar is refreshed from the database for the new stop at once, before
                // the network reload brings new arrival times.
                updateBottomView();
                adapter.setCurrentStop(busStop);
                adapter.notifyDataSetChanged();
                // Reloading makes the tapped stop the target, so the live-arrival request is sent
                // for its order number.
                queryData(mLineId, false);
            }
        }, new BaseRecycleViewAdapter.RecyclerViewOnItemLongClickListener() {
            @Override
            public boolean onItemLongClickListener(View view, int position) {
                // A long press opens the detail screen of the pressed stop; it returns false.
                BusStop stop = busStopList.get(position);
                Intent intent = new Intent(BusLineDetailNewActivity.this, BusStopDetailActivity.class);
                intent.putExtra("busStop", stop);
                startActivity(intent);
                return false;
            }
        });
        rvBusLine.setAdapter(adapter);

        List<View> viewList = new ArrayList<>();
        View ad = LayoutInflater.from(this).inflate(R.layout.fragment_ad, null);
        View navi = LayoutInflater.from(this).inflate(R.layout.fragment_navi, null);
        viewList.add(ad);
        viewList.add(navi);

        findViewById(R.id.ad_Back1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mBanner = (Banner) findViewById(R.id.banner);
        initBannerData();
    }


    //头部title 更新
    private void updateHead() {
        // Both the line and a selected stop are needed; this runs only from onSuccess after both
        // have been set.
        if (busLine == null || mCurrentBusStop == null) return;
        bus_line_name.setText(busLine.getLineName());
        startStopName.setText("" + busLine.getStartStopName());
        endStopName.setText("" + busLine.getEndStopName());
        launch_time.setText(busLine.getFirstTime() + "-" + busLine.getLastTime());
        Integer firstBusPreTime = mCurrentBusStop.getFirstBusPreTime();
        Integer secondBusPreTime = mCurrentBusStop.getSecondBusPreTime();

        // Null and 0 both give the bare label with no minutes; a value of 4 gives the label
        // followed by 4 and the minute unit.
        if (firstBusPreTime == null || firstBusPreTime.intValue() == 0) {
            first_number_arrvied_desc.setText("第一辆车");
        } else {
            first_number_arrvied_desc.setText(String.format("第一辆车 %d分", firstBusPreTime.intValue()));
        }
        if (secondBusPreTime == null || secondBusPreTime.intValue() == 0) {
            second_number_arrvied_desc.setText("第二辆车");
        } else {
            second_number_arrvied_desc.setText(String.format("第二辆车 %d分", secondBusPreTime.intValue()));
        }

        // An empty price falls back to a placeholder instead of showing an empty amount.
        if (!TextUtils.isEmpty(busLine.getPrice())) {
            bus_price.setText("票价 " + busLine.getPrice()+"元");
        } else {
            bus_price.setText("票价-元");
        }

        // Both signal icons must carry AnimationDrawables, since their drawables are cast and
        // started on every header update.
        AppCompatImageView secondSignal = findViewById(R.id.secondSignal);
        AppCompatImageView firstSignal = findViewById(R.id.firstSignal);
        ((AnimationDrawable) secondSignal.getDrawable()).start();
        ((AnimationDrawable) firstSignal.getDrawable()).start();
    }

    //底部栏 更新
    private void updateBottomView() {
        // Any database exception is printed and the bottom bar keeps its previous look.
        try {
            if (mCurrentBusStop == null || busLine == null) {
                return;
            }
            String appKey = SharePrefUtils.getAppKey(this);
            // The favorite lookup is keyed by line id, stop name and app key; the reminder lookup
            // below uses the same three keys.
            boolean boo = BusDbHelper.isExistCollect(databaseHelper, busLine.getLineId(), mCurrentBusStop.getStopName(), appKey);

            if (boo) {
                collectedImage.setImageResource(R.drawable.line_detail_collected_press);
                fav_text.setTextColor(Color.parseColor("#4C93FF"));

            } else {
                collectedImage.setImageResource(R.drawable.line_detail_collected);
                fav_text.setTextColor(Color.parseColor("#666666"));
            }
            boolean remindflag = BusDbHelper.isExistRemind(databaseHelper, busLine.getLineId(), mCurrentBusStop.getStopName(), appKey);
            if (remindflag) {
                clockImage.setImageResource(R.drawable.bg_remind_on);
                remind_text.setTextColor(Color.parseColor("#4C93FF"));
            } else {
                clockImage.setImageResource(R.drawable.bg_remind_off);
                remind_text.setTextColor(Color.parseColor("#666666"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void updateBusLineView() {

        // The field list is initialised empty, so in practice only the missing line stops this
        // update.
        if (busLine == null || busStopList == null) {
            return;
        } else {
            // The adapter builds two styled descriptions of the nearest buses for the line;
            // element 0 and element 1 fill the first and second labels.
            Spanned[] twoNeaybyText = adapter.getTwoNeaybyText(busLine);
            tvFirArriveDesc.setText(twoNeaybyText[0]);
            tvSecArriveDesc.setText(twoNeaybyText[1]);
        }

        // Endpoint names from the first and last stops replace the ones updateHead took from the
        // line, but only when they are not empty.
        if (busStopList.size() > 0) {
            BusStop firstBusStop = busStopList.get(0);
            BusStop lastBusStop = busStopList.get(busStopList.size() - 1);

            if (!TextUtils.isEmpty(firstBusStop.getStopName())) {
                startStopName.setText(firstBusStop.getStopName());
            }
            if (!TextUtils.isEmpty(lastBusStop.getStopName())) {
                endStopName.setText(lastBusStop.getStopName());
            }

        }

        launch_time.setText(busLine.getFirstTime() + "-" + busLine.getLastTime());

    }

    //网络请求 获得公交线路数据 然后去请求实时数据
    private void queryData(String lineId, boolean showDialog) {


        // The dialog is used for loads started by location and by a direction switch, not for
        // taps, timer ticks or manual refresh.
        if (showDialog) showLoading();
        // One-element arrays let the callable on the io thread hand the chosen index and stop to
        // onSuccess, which observeOn runs on the main thread after the callable has returned.
        final int[] targetIndex = {0};
        final BusStop[] targetStop = new BusStop[1];
        Disposable disposable = Single.fromCallable(new Callable<BusLineDetailInfo>() {
            @Override
            public BusLineDetailInfo call() {
                try {
                    // A blocking call is allowed here because the callable runs on the io
                    // scheduler.
                    Response<XiaomaResponseBody<BusLineDetailInfo>> response = BusServices.getInstance().lineDetailSync(lineId);
                    if (XiaomaResponseBody.isResponseValid(response)) {
                        BusLineDetailInfo busLineDetailInfo = response.body().getData();
                        // These locals are copied into the fields by onSuccess on the main
                        // thread.
                        ArrayList<BusStop> busStopList = busLineDetailInfo.getBusStops();
                        ArrayList<BusLive> busLiveList = busLineDetailInfo.getBusLiveList();
                        // findTargetStop reads mClickIndex, mSelectStationName and
                        // currentLbsLocation from this background thread.
                        BusStop targetBusStop = findTargetStop(busLineDetailInfo.getBusStops());
                        if (targetBusStop != null) {
                            // If the target cannot be found in the list, position 0 is used for
                            // tagging and for the live-data request.
                            int index = busStopList.indexOf(targetBusStop);
                            if (index == -1) index = 0;
                            BusStop curStop = busStopList.get(index);
                            // The stop's order number, not its list position, is what the
                            // live-arrival request is sent.
                            int stopId = curStop.getOrder();
                            // The four maps are shared by every query; the lock keeps overlapping
                            // queries (timer, taps, manual refresh) from interleaving one query's
                            // clearing with another's counting.
                            synchronized (mMapArrivedCount) {
                                parseBusInfo(busLiveList);
                                for (int i = 0; i < busStopList.size(); i++) {
                                    BusStop busStop = busStopList.get(i);
                                    int stopOrder = busStop.getOrder();
                                    // Stops with no bus at their order get a count of 0, while
                                    // their bus types stay null.
                                    int leftCount = mMapArrivedCount.get(stopOrder) == null ? 0 : mMapArrivedCount.get(stopOrder);
                                    int rightCount = mMapWillArriveCount.get(stopOrder) == null ? 0 : mMapWillArriveCount.get(stopOrder);
                                    busStop.setArrivedBusCount(leftCount);
                                    busStop.setWillArriveBusCount(rightCount);
                                    busStop.setArrivedBusType(mMapArrivedType.get(busStop.getOrder()));
                                    busStop.setWillArriveBusType(mMapWillArriveType.get(busStop.getOrder()));

                                    // With the target at index 3 on a six-stop line, positions 0
                                    // to 2 get tag 0, position 3 gets 1 and positions 4 and 5 get
                                    // 2.
                                    if (i < index) {
                                        //本站的前面站点
                                        busStop.setStopTag("0");
                                    } else if (i == index) {
                                        //本站的当前站点
                                        busStop.setStopTag("1");
                                    } else {
                                        //本站的后面站点
                                        busStop.setStopTag("2");
                                    }
                                }
                            }
                            // The live request runs only when a target stop exists; if its answer
                            // is invalid, the target keeps the times it came with from the line
                            // detail.
                            Response<XiaomaResponseBody<LineDetailStopBusInfo>> response1 =
                                    BusServices.getInstance().busLiveDataSync(lineId, stopId);
                            if (XiaomaResponseBody.isResponseValid(response1)) {
                                ArrayList<BusLive> busLiveDetaiList = response1.body().getData().getBusLiveDetaiList();
                                // Two or more entries fill both buses from the first two, a single
                                // entry clears the second bus, and a null or empty list clears all
                                // four values.
                                if (busLiveDetaiList != null && busLiveDetaiList.size() > 1) {
                                    BusLive busLive = busLiveDetaiList.get(0);
                                    BusLive secondBusLive = busLiveDetaiList.get(1);
                                    targetBusStop.setFirstBusPreTime(busLive.getPreTime());
                                    targetBusStop.setSecondBusPreTime(secondBusLive.getPreTime());

                                    targetBusStop.setFirstBusRate(busLive.getRate());
                                    targetBusStop.setSecondBusRate(secondBusLive.getRate());
                                } else if (busLiveDetaiList != null && busLiveDetaiList.size() == 1) {
                                    BusLive busLive = busLiveDetaiList.get(0);
                                    targetBusStop.setFirstBusPreTime(busLive.getPreTime());
                                    targetBusStop.setSecondBusPreTime(null);
                                    targetBusStop.setFirstBusRate(busLive.getRate());
                                    targetBusStop.setSecondBusRate(null);
                                } else {
                                    targetBusStop.setFirstBusPreTime(null);
                                    targetBusStop.setSecondBusPreTime(null);
                                    targetBusStop.setFirstBusRate(null);
                                    targetBusStop.setSecondBusRate(null);
                                }
                            }
                            //默认显示站
                            targetIndex[0] = index;
                            targetStop[0] = targetBusStop;
                        }
                        // The detail is returned even when no target was found, and onSuccess then
                        // keeps the previous selection.
                        return busLineDetailInfo;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return new BusLineDetailInfo();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<BusLineDetailInfo>() {
                    @Override
                    public void onSuccess(BusLineDetailInfo o) {
                        dismissLoading();
                        // A result without a live list or line leaves the screen as it was.
                        if (o == null || o.getBusLiveList() == null || o.getLine() == null) {
                            return;
                        }
                        // Fields are replaced only here on the main thread, after the checks
                        // above.
                        busStopList = o.getBusStops();
                        busLiveList = o.getBusLiveList();
                        busLine = o.getLine();
                        // mReverseId and mLineId are refreshed from the loaded line, so repeated
                        // direction taps switch back and forth between the two lines.
                        mReverseId = busLine.getReverseId();
                        mLineId = busLine.getLineId();
                        // When the line had no stops, no target was chosen and the previous index
                        // and stop stay selected.
                        if (targetStop[0] != null) {
                            mCurrentIndex = targetIndex[0];
                            mCurrentBusStop = targetStop[0];
                        }
                        // The busLiveList field set above is passed.
                        adapter.refreshBusLive(busLiveList);

                        // The new stops are set before the current stop so the adapter can mark it
                        // within the new data.
                        adapter.setmData(o.getBusStops());
                        adapter.setCurrentStop(mCurrentBusStop);
                        updateHead();
                        updateBusLineView();
                        updateBottomView();
                        // Scrolls to the target; with a tapped position this is the same position
                        // on every refresh.
                        rvBusLine.smoothScrollToPosition(mCurrentIndex);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached only for failures outside the callable, such as an error in the
                        // Single itself.
                        dismissLoading();
                        ToastUtils.show("获取数据失败");
                    }
                });
        // Registered so onDestroy can dispose it.
        mCompositeDisposable.add(disposable);

    }


    //整理公交信息  主要是 站点上来站数 和 预计到站数
    private Map<Integer, Integer> mMapArrivedCount = new HashMap<>();
    /**
     * Each count map sums buses per stop order; each type map keeps the bus type of the last bus
     * seen at that order.
     */
    private Map<Integer, Integer> mMapWillArriveCount = new HashMap<>();
    private Map<Integer, String> mMapArrivedType = new HashMap<>();
    private Map<Integer, String> mMapWillArriveType = new HashMap<>();

    private void parseBusInfo(List<BusLive> busLiveList) {
        // The maps are cleared first so counts from an earlier query never add up; a null or empty
        // list therefore leaves them all empty.
        mMapArrivedCount.clear();
        mMapWillArriveCount.clear();
        mMapArrivedType.clear();
        mMapWillArriveType.clear();
        if (busLiveList == null || busLiveList.isEmpty()) return;

        for (BusLive busLive : busLiveList) {
            int order = busLive.getOrder();
            int busStatus = busLive.getArrived();
            // Only an arrived value of 1 counts as at the stop, and anything else counts as on the
            // way; two arrived buses at order 4 give an arrived count of 2 for order 4.
            if (busStatus == 1) {
                mMapArrivedCount.put(order, mMapArrivedCount.get(order) == null ? 1 : mMapArrivedCount.get(order) + 1);
                mMapArrivedType.put(busLive.getOrder(), busLive.getBusType());
            } else {
                mMapWillArriveCount.put(order, mMapWillArriveCount.get(order) == null ? 1 : mMapWillArriveCount.get(order) + 1);
                mMapWillArriveType.put(busLive.getOrder(), busLive.getBusType());
            }
        }
    }

    /**
     * 此站查找逻辑:
     * 1.如果没有点击过站点，优先选中与传入站名相同的站
     * 2.如果没有同名站，则选中距离最近的站
     * 3.如果没有最近的站，则选中默认站(集合的第一个)
     * 4.如果点击过站点，则选中点击的站
     */
    private BusStop findTargetStop(List<BusStop> busStopList) {
        // A null or empty list yields null, and queryData then skips tagging and the live-arrival
        // request.
        if (busStopList == null || busStopList.isEmpty()) return null;
        BusStop targetBusStop = null;
        boolean hasTarget = false;
        // The name match only applies until the user taps a stop, or when the tapped position is
        // beyond this line's stops.
        if (mClickIndex == -1 || mClickIndex >= busStopList.size()) {
            for (int i = 0; i < busStopList.size(); i++) {
                BusStop busStop = busStopList.get(i);
                // TextUtils.equals also matches two nulls, so with no name extra a stop whose name
                // is null would be chosen.
                if (TextUtils.equals(mSelectStationName, busStop.getStopName())) {
                    targetBusStop = busStop;
                    hasTarget = true;
                    break;
                }
            }
            if (!hasTarget) {
                // When the nearest-stop lookup returns null, the first stop of the line is the
                // fallback.
                targetBusStop = BusUtil.getNearbyStop(currentLbsLocation, busStopList);
                if (targetBusStop == null) {
                    targetBusStop = busStopList.get(0);
                }
            }
        } else
            targetBusStop = busStopList.get(mClickIndex);

        return targetBusStop;
    }


    private void showLoading() {
        // Checking isShowing avoids showing the dialog a second time when satartLocation and a
        // location-triggered query both request it.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onLocationComplete(LocationInfo result) {
        // The city code is stored before the load, and the load shows the dialog and can now match
        // the nearest stop.
        SharePrefUtils.setLocCityCode(this, result.getCityCode());
        currentLbsLocation = result;
        queryData(mLineId, true);
    }


    /**
     * Reminder record found or created by handleRemind; the confirm callback of the cancel dialog
     * reads it later.
     */
    private BusLineCollected collected;

    /**
     * Handles the reminder button in three cases: an existing record with the reminder on asks
     * before turning it off, an existing record with it off turns it on if fewer than 3 reminders
     * exist, and a missing record is created as a favorite with the reminder on if both limits
     * allow it.
     */
    public void handleRemind() {
        //提醒的站台数目
        int remindCount = BusDbHelper.queryCollectedRemindCount(databaseHelper, SharePrefUtils.getAppKey(this));
        //收藏的站台数目
        int favoriteCount = BusDbHelper.queryCollectedCount(databaseHelper, SharePrefUtils.getAppKey(this));

        // This lookup uses the stop id, while updateBottomView looks records up by stop name.
        collected = BusDbHelper.querySingleCollect(databaseHelper, busLine.getLineId(), mCurrentBusStop.getStopId(),
                SharePrefUtils.getAppKey(this));

        if (collected != null && collected.isOpenService()) {
            CustomDialog.DialogListenerImpl impl = new CustomDialog.DialogListenerImpl() {
                @Override
                public void confirm() {

                    // Each notification key holds three comma-separated parts; for a key "7,L1,S2"
                    // the last two join to "L1S2", which is compared with line id plus stop id,
                    // and notification 7 is cancelled.
                    outterloop:
                    for (Map.Entry<String, Notification> entry : Constant.noticeMap.entrySet()) {

                        StringBuilder sb = new StringBuilder();
                        String busId = entry.getKey().split(",")[1] + entry.getKey().split(",")[2];
                        sb.append(collected.getLineId());
                        sb.append(collected.getStopId());
                        if (busId.equals(sb.toString())) {


                            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                            notificationManager.cancel(Integer.valueOf(entry.getKey().split(",")[0]));
                            // remove from map
                            Constant.removeNoticeMap(entry.getKey());
                            // Leaving the loop right after removeNoticeMap stops iteration over a
                            // map that has just been changed.
                            break outterloop;
                        }

                    }

                    // The stored record is updated first, then handed to ArrivalService with the
                    // reminder now off.
                    collected.setOpenService(false);
                    collected.setOrder(mCurrentBusStop.getOrder());
                    remind_text.setTextColor(Color.parseColor("#666666"));
                    BusDbHelper.updateCollect(databaseHelper, collected);
                    Intent intent = new Intent(BusLineDetailNewActivity.this, ArrivalService.class);
                    intent.putExtra("remind", collected);
                    startService(intent);
                    clockImage.setImageResource(R.drawable.bg_remind_off);
                    Toast.makeText(BusLineDetailNewActivity.this, "该线路到站提醒已关闭", Toast.LENGTH_SHORT).show();
                }
            };
            CustomDialog dig = new CustomDialog(this, R.style.MyDialog, "确定要取消提醒吗？", impl);
            dig.show();


        } else if (collected != null && !collected.isOpenService()) {
            //判断提醒站台数目
            if (remindCount >= 3) {
                Toast.makeText(this, "主人，我暂时只能同时盯3条线路哦～", Toast.LENGTH_SHORT).show();
                return;
            }
            collected.setOpenService(true);
            collected.setOrder(mCurrentBusStop.getOrder());
            BusDbHelper.updateCollect(databaseHelper, collected);
            Intent intent = new Intent(this, ArrivalService.class);
            intent.putExtra("remind", collected);
            startService(intent);
            clockImage.setImageResource(R.drawable.bg_remind_on);
            remind_text.setTextColor(Color.parseColor("#4C93FF"));
            // Turning the reminder on also marks the favorite icon, since the reminder lives on a
            // favorite record.
            collectedImage.setImageResource(R.drawable.line_detail_collected_press);
            Toast.makeText(this, "该线路到站提醒设置成功", Toast.LENGTH_SHORT).show();
        } else if (collected == null && remindCount < 3 && favoriteCount < 5) {
            addCollect();
            Intent intent = new Intent(this, ArrivalService.class);
            intent.putExtra("remind", collected);
            startService(intent);
            clockImage.setImageResource(R.drawable.bg_remind_on);
            remind_text.setTextColor(Color.parseColor("#4C93FF"));
            collectedImage.setImageResource(R.drawable.line_detail_collected_press);
            Toast.makeText(this, "该线路到站提醒设置成功", Toast.LENGTH_SHORT).show();
        } else if (collected == null && remindCount >= 3 && favoriteCount <= 5) {
            Toast.makeText(this, "主人，我暂时只能同时盯3条线路哦～", Toast.LENGTH_SHORT).show();
        } else if (collected == null && favoriteCount >= 5) {
            Toast.makeText(this, "主人，我暂时只能收藏5条线路哦～", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a favorite record for mCurrentBusStop on busLine with the reminder already on, and
     * stores it through BusDbHelper; it needs both to be set, which handleRemind's caller ensures
     * for the stop.
     */
    public void addCollect() {

        // The app key is what gets stored as the record's city code.
        String cityCode = SharePrefUtils.getAppKey(this);
        collected = new BusLineCollected();
        collected.setBusLine(busLine);
        collected.setEndStopName(busLine.getEndStopName());
        collected.setCityCode(cityCode);
        collected.setCurrentStopName(mCurrentBusStop.getStopName());
        collected.setDirection(busLine.getLineDirection());
        collected.setIsDeleted(0);

        // The stop's coordinates are copied onto the record here and in the latitude setter below.
        collected.setJingdu(mCurrentBusStop.getLongitude());

        // The query time is the date and time from PubFun joined by a space.
        collected.setLastQueryTime(PubFun.getCurrentDate() + " " + PubFun.getCurrentTime());

        collected.setLineId(busLine.getLineId());

        collected.setOpenService(true);

        // 当前站的序号
        collected.setOrder(mCurrentBusStop.getOrder());


        //电话号码字段存放线路名
        collected.setPhone(busLine.getLineName());
        collected.setQueryTimes(1);
        // Taken from the reminder preference at creation time; later preference changes do not
        // alter this record.
        collected.setEarilierStop(SharePrefUtils.getRemind(this));
        collected.setLineName(busLine.getLineName());

        String soundName = "";
        // A non-empty ring preference is read as "name,path": "Bell,/x" gives the name Bell and
        // the path /x; an empty one uses the default label and the system's default alarm
        // ringtone.
        if (SharePrefUtils.getRemindRing(this).isEmpty()) {
            soundName = "默认提示音";
        } else {
            soundName = SharePrefUtils.getRemindRing(this).split(",")[0];
        }
        collected.setSoundName(soundName);
        String soundPath = "";
        if (SharePrefUtils.getRemindRing(this).isEmpty()) {
            soundPath = GetRingStore.getDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM);
        } else {
            soundPath = SharePrefUtils.getRemindRing(this).split(",")[1];
        }
        collected.setSoundPath(soundPath);
        collected.setStopId(mCurrentBusStop.getStopId());
        collected.setUpload(0);
        collected.setVibrationCounts(0);

        collected.setWeidu(mCurrentBusStop.getLatitude());

        // collected keeps pointing at the stored record so handleRemind can pass it to
        // ArrivalService.
        BusDbHelper.addCollected(databaseHelper, collected);

    }


    @Override
    protected void onResume() {

        super.onResume();
        // All favorites for the app key are read each time the screen comes back.
        List<BusLineCollected> list = BusDbHelper.queryaAllCollected(databaseHelper, SharePrefUtils.getAppKey(this));

        // 提醒服务没有在运行时，关闭所有收藏的提醒状态
        if (ArrivalService.currentCounts <= 0) {
            // Clearing the flags keeps stored records from claiming reminders that no running
            // service is tracking, so the next lookup shows them off.
            for (int i = 0; i < list.size(); i++) {
                BusLineCollected busLineCollected = list.get(i);
                if (busLineCollected != null && busLineCollected.isOpenService()) {
                    busLineCollected.setOpenService(false);
                    BusDbHelper.updateCollect(databaseHelper, busLineCollected);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        // Disposing first drops pending query results before the views go away; then the location
        // listener is removed and both handlers are cleared so neither timeRun nor the animation
        // stopper runs later.
        mCompositeDisposable.dispose();
        LocationManager.getInstance().unregisterLocationListner(this).stopLocation();
        mTimeHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Plays the rotation from the anim resource once at constant speed; called by the manual
     * refresh and by every timer tick.
     */
    public void startRotate() {
        Animation rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.image_rotate);
        LinearInterpolator interpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(interpolator);
        refreshImage.startAnimation(rotateAnimation);
    }

    /*-----查询反向线路-----*/
    private void queryBusBack() {
        // A missing reverse id, or one equal to the current id, means there is no other direction
        // to load.
        if ((TextUtils.equals(mReverseId, mLineId))||(TextUtils.isEmpty(mReverseId))) {
            Toast.makeText(this, "这是一条单向线路，无法换向", Toast.LENGTH_SHORT).show();
            return;
        }

        // mClickIndex is kept, so the same position is selected on the reverse line when it has
        // that many stops.
        queryData(mReverseId, true);
    }


    //轮询 实时数据网络请求
    Handler mTimeHandler = new Handler();
    /**
     * Polls live data: each run reloads the current line without a dialog and posts itself again.
     */
    Runnable timeRun = new Runnable() {

        @Override
        public void run() {
            // Guards against a tick that was posted before the activity began finishing.
            if (isFinishing() || isDestroyed()) return;
            startRotate();
            queryData(mLineId, false);
            // An interval of 20 gives 20000 ms; 0 would give 60000 ms, though onCreate never
            // starts the timer with 0.
            mTimeHandler.postDelayed(this, autoTime == 0 ? 1 * 60 * 1000 : autoTime * 1000);

        }
    };

    /**
     * 定位
     */
    public void satartLocation() {
        // The dialog shown here is closed by the location-triggered queryData when its result or
        // error arrives.
        showLoading();
        LocationManager.getInstance().startLocation(ApplicationProxy.getInstance().getApplicationContext(), true, this);
    }


    //-------------------------------------------------banner--------------------------------------------------------------------------
    private Banner mBanner;
    private List<BannerBean> mBannerBeans;

    private void initBannerData() {
        // A null or empty answer hides the banner; an error leaves it as the layout sets it.
        BusServices.getInstance().getBanner(6, new CustomBusResponseListener<BannerBean>() {

            @Override
            public void onSuccess(List<BannerBean> busBannerBeans) {
                if (busBannerBeans != null && busBannerBeans.size() > 0) {
                    setBannerList(busBannerBeans);
                    mBanner.setVisibility(View.VISIBLE);
                } else {
                    mBanner.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable t, String errorCode) {

            }
        });
    }

    /**
     * Only the first image of each banner is used; a banner with an empty image list adds no
     * image and is left out of mBannerBeans, so positions match.
     */
    private void setBannerList(List<BannerBean> banners) {
        List<String> list = new ArrayList<>();
        mBannerBeans = new ArrayList<>();
        for (int i = 0; i < banners.size(); i++) {
            List<String> imageUrlList = banners.get(i).getImageUrlList();
            if (imageUrlList.size() > 0) {
                list.add(imageUrlList.get(0));
                mBannerBeans.add(banners.get(i));
            }

        }

        // Slides change every 3000 ms, play automatically, and report clicks to OnBannerClick.
        mBanner.setBannerStyle(1);
        mBanner.setImageLoader(new MyLoader());
        mBanner.setImages(list);
        mBanner.setBannerAnimation(Transformer.Default);
        mBanner.setDelayTime(3000);
        mBanner.isAutoPlay(true);
        mBanner.setIndicatorGravity(6).setOnBannerListener(this).start();
    }

    @Override
    public void OnBannerClick(int position) {
        // The position indexes mBannerBeans, which setBannerList builds in step with the image
        // list.
        BannerBean bannerBean = mBannerBeans.get(position);
        map.clear();
        // Banners that need login open only when both the login flag and the stored user info are
        // present; otherwise the login screen opens for request 1020.
        if (TextUtils.equals(Constant.needLogin, bannerBean.getNeedLogin())) {
            //需要登录
            if (CommonSPUtils.asLogin(this) && CommonSPUtils.getUserInfo(this) != null) {
                //已经登录 从banner开始 判断跳内
                //从内跳内
                if (bannerBean.getJumpType().equals(CommonConstant.START_TO_INSIDE) && bannerBean.getType().equals(CommonConstant.TO_ALL_LINE)) {
                    // The loading dialog covers the list request; the first returned line opens
                    // the search screen with the day key for request 1008.
                    showLoading();
                    BusServices.getInstance().getTodayList(this, new CustomBusResponseListener<SearchBusLineResponse>() {
                        @Override
                        public void onSuccess(List<SearchBusLineResponse> searchBusLineResponses) {
                            dismissLoading();
                            if (searchBusLineResponses != null && !searchBusLineResponses.isEmpty()) {
                                ActivityUtils.startBusLineSearchActivityForResult(BusLineDetailNewActivity.this, searchBusLineResponses.get(0), CommonConstant.DAY_KEY, 1008);
                            } else {
                                // An empty answer has no line to open.
                                ToastUtils.showShortToast("暂无线路");

                            }
                        }

                        @Override
                        public void onError(Throwable t, String errorCode) {
                            dismissLoading();
                            ToastUtils.showShortToast(errorCode);
                        }

                        // Dismisses the dialog while the activity is alive and returns false once
                        // it is finishing.
                        @Override
                        public boolean responseFinishAsRootViewExist() {
                            if (!isFinishing()) {
                                dismissLoading();
                            }
                            return !isFinishing();
                        }


                    });

                    // map is a field, cleared at the start of each click, so it holds only this
                    // click's keys.
                    map.put("jumpType", bannerBean.getJumpType());
                    map.put("type", bannerBean.getType());
                    //从内跳内
                } else if (bannerBean.getJumpType().equals(CommonConstant.START_TO_INSIDE) && bannerBean.getType().equals(CommonConstant.TO_INITIATE_CUSTOMIZATION)) {

                    // The target screen is started by its class name string across modules.
                    ActivityUtils.startActivityCrossModule(BusLineDetailNewActivity.this, "com.fenvolin.custombusbusiness.mvp.activity.InitiatingCustomActivity");


                    map.put("jumpType", bannerBean.getJumpType());
                    map.put("type", bannerBean.getType());
                } else if (bannerBean.getJumpType().equals(CommonConstant.START_TO_INSIDE) && bannerBean.getType().equals(CommonConstant.TO_ALL_MONTH_LINE)) {
                    showLoading();
                    // 跳线路列表
                    BusServices.getInstance().getTodayMonthList(this, new CustomBusResponseListener<SearchBusLineResponse>() {
                        @Override
                        public void onSuccess(List<SearchBusLineResponse> searchBusLineResponses) {
                            dismissLoading();
                            if (searchBusLineResponses != null && !searchBusLineResponses.isEmpty()) {
                                ActivityUtils.startBusLineSearchActivityForResult(BusLineDetailNewActivity.this, searchBusLineResponses.get(0), CommonConstant.MONTH_KEY, 1008);
                            } else {
                                // An empty answer has no line to open.
                                ToastUtils.showShortToast("暂无线路");

                            }
                        }

                        @Override
                        public void onError(Throwable t, String errorCode) {
                            dismissLoading();
                            ToastUtils.showShortToast(errorCode);
                        }

                        @Override
                        public boolean responseFinishAsRootViewExist() {
                            if (!isFinishing()) {
                                dismissLoading();
                            }
                            return !isFinishing();
                        }


                    });

                    map.put("jumpType", bannerBean.getJumpType());
                    map.put("type", bannerBean.getType());

                } else if (bannerBean.getJumpType().equals(CommonConstant.START_TO_INSIDE) && bannerBean.getType().equals(CommonConstant.TO_INITIATE_CUSTOMIZATION)) {

                    ActivityUtils.startActivityCrossModule(BusLineDetailNewActivity.this, "com.fenvolin.custombusbusiness.mvp.activity.InitiatingCustomActivity");

                    map.put("jumpType", bannerBean.getJumpType());
                    map.put("type", bannerBean.getType());
                } else if (bannerBean.getJumpType().equals(CommonConstant.START_TO_OUT)) {
                    //跳URL
                    if (!bannerBean.getJumpUrl().isEmpty()) {
                        //打开浏览器
                        try {
                            Uri uri = Uri.parse(bannerBean.getJumpUrl());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    map.put("type", bannerBean.getType());
                    map.put("jumpType", bannerBean.getJumpType());
                    map.put("jumpUrl", bannerBean.getJumpUrl());
                } else if (bannerBean.getJumpType().equals(CommonConstant.START_TO_INSIDE_URL)) {
                    String jumpUrl = bannerBean.getJumpUrl();
                    // 跳H5页
                    if (!bannerBean.getJumpUrl().isEmpty()) {
                        // The customer id is appended right after the url with no separator added,
                        // so a url ending in "?" yields "?custId=" followed by the id.
                        XiaomaWebActivity.startForWebActivity(this, CommonConstant.activity, jumpUrl + "custId=" + CommonSPUtils.getUserInfo(this).getCustId());


                    }
                    map.put("type", bannerBean.getType());
                    map.put("jumpType", bannerBean.getJumpType());
                    map.put("jumpUrl", bannerBean.getJumpUrl());
                }


                // One analytics event per logged-in click; for a jump type matching no branch, the
                // map is empty.
                MobclickAgent.onEventValue(this, CommonConstant.SEARCH_LINE_SEARCH_BANNER, map, 0);
            } else {
                // A login-required click without login records no analytics event.
                ActivityUtils.startLoginActivityForResult(BusLineDetailNewActivity.this, 1020);
            }
        } else {

            //不需要登录 直接跳内或者外
            if (bannerBean.getJumpType().equals(CommonConstant.START_TO_INSIDE) && bannerBean.getType().equals(CommonConstant.TO_ALL_LINE)) {
                showLoading();
                BusServices.getInstance().getTodayList(this, new CustomBusResponseListener<SearchBusLineResponse>() {
                    @Override
                    public void onSuccess(List<SearchBusLineResponse> searchBusLineResponses) {
                        dismissLoading();
                        if (searchBusLineResponses != null && !searchBusLineResponses.isEmpty()) {
                            ActivityUtils.startBusLineSearchActivityForResult(BusLineDetailNewActivity.this, searchBusLineResponses.get(0), CommonConstant.DAY_KEY, 1008);
                        } else {
                            // An empty answer has no line to open.
                                ToastUtils.showShortToast("暂无线路");

                        }
                    }

                    @Override
                    public void onError(Throwable t, String errorCode) {
                        dismissLoading();
                        ToastUtils.showShortToast(errorCode);
                    }

                    @Override
                    public boolean responseFinishAsRootViewExist() {
                        if (!isFinishing()) {
                            dismissLoading();
                        }
                        return !isFinishing();
                    }
                });

                map.put("jumpType", bannerBean.getJumpType());
                map.put("type", bannerBean.getType());
            } else if (bannerBean.getJumpType().equals(CommonConstant.START_TO_INSIDE) && bannerBean.getType().equals(CommonConstant.TO_ALL_MONTH_LINE)) {
                showLoading();
                // 跳线路列表
                BusServices.getInstance().getTodayMonthList(this, new CustomBusResponseListener<SearchBusLineResponse>() {
                    @Override
                    public void onSuccess(List<SearchBusLineResponse> searchBusLineResponses) {
                        dismissLoading();
                        if (searchBusLineResponses != null && !searchBusLineResponses.isEmpty()) {
                            ActivityUtils.startBusLineSearchActivityForResult(BusLineDetailNewActivity.this, searchBusLineResponses.get(0), CommonConstant.MONTH_KEY, 1008);
                        } else {
                            // An empty answer has no line to open.
                                ToastUtils.showShortToast("暂无线路");

                        }
                    }

                    @Override
                    public void onError(Throwable t, String errorCode) {
                        dismissLoading();
                        ToastUtils.showShortToast(errorCode);
                    }

                    @Override
                    public boolean responseFinishAsRootViewExist() {
                        if (!isFinishing()) {
                            dismissLoading();
                        }
                        return !isFinishing();
                    }
                });

                map.put("jumpType", bannerBean.getJumpType());
                map.put("type", bannerBean.getType());

            } else if (bannerBean.getJumpType().equals(CommonConstant.START_TO_OUT)) {
                //跳URL
                if (!bannerBean.getJumpUrl().isEmpty()) {
                    //打开浏览器
                    try {
                        Uri uri = Uri.parse(bannerBean.getJumpUrl());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                map.put("type", bannerBean.getType());
                map.put("jumpType", bannerBean.getJumpType());
                map.put("jumpUrl", bannerBean.getJumpUrl());
            } else if (bannerBean.getJumpType().equals(CommonConstant.START_TO_INSIDE_URL)) {
                String jumpUrl = bannerBean.getJumpUrl();
                // 跳H5页
                if (!bannerBean.getJumpUrl().isEmpty()) {
                    // Unlike the logged-in path, no customer id is appended here.
                    XiaomaWebActivity.startForWebActivity(this, CommonConstant.activity, jumpUrl);


                }
                map.put("type", bannerBean.getType());
                map.put("jumpType", bannerBean.getJumpType());
                map.put("jumpUrl", bannerBean.getJumpUrl());
            }

            // Sent for every click that needs no login, after the routing above.
            MobclickAgent.onEventValue(this, CommonConstant.SEARCH_LINE_SEARCH_BANNER, map, 0);
        }
    }

    /**
     * Loads each banner image from the url string given by setBannerList, stretched to fill the
     * view; a null path leaves the view empty.
     */
    private class MyLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            if (path != null) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                GlideUtils.loadImage(BusLineDetailNewActivity.this, imageView, (String) path);
            }
        }
    }
}
