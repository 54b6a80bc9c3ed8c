/*
 * Lets the user pick a destination stop and returns it to the calling screen as an activity
 * result. Each edit filters the adapter, which reads from databaseHelper, and also sends a network
 * search whose stops are written into the local stop table through BusStopDB. The adapter is then
 * filtered again with the input's text at that moment, so stops found online appear in the list.
 * Picking a row reads the stop from the table by id and finishes with result code 2.
 */
package com.fenvolin.busride.busline.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvolin.busride.busline.R;
import com.fenvolin.busride.busline.adapter.BusStationSearchAutoCompleteAdapter;
import com.fenvolin.busride.busline.core.net.BaseNetListner;
import com.fenvolin.busride.busline.core.net.BusServices;
import com.fenvolin.busride.busline.database.BusStopDB;
import com.fenvolin.busride.busline.entity.BusSearchData;
import com.fenvolin.busride.busline.model.BusEntity;
import com.fenvolin.busride.busline.model.BusStop;
import com.fenvolin.busride.busline.utils.SharePrefUtils;
import com.fenvolin.busride.busline.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class BusQueryDestinationActivity extends BaseActivity implements
        View.OnClickListener {

    private ListView busListView;
    private RelativeLayout searchLayout;
    private EditText search;
    private TextView cancel;
    private View footView;
    private TextView cleanHistory;
    private InputMethodManager imm;
    protected BusStationSearchAutoCompleteAdapter searchAdapter;
    private Drawable imgInable;
    /**
     * Result code that showDetail returns the picked stop with.
     */
    private static final int RESULT_CODE = 2;

    // 历史记录
    List<BusEntity> list = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_busstop_query_layout,false, false);

        search = (EditText) findViewById(R.id.bus_search);
        cancel = (TextView) findViewById(R.id.bus_top_cannel);
        // The cancel text is handled by onClick, which closes without setting a result.
        cancel.setOnClickListener(this);
        busListView = (ListView) findViewById(R.id.bus_listview);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The adapter reads the stop table through databaseHelper; its items are BusEntity, which
        // showDetail uses by id.
        searchAdapter = new BusStationSearchAutoCompleteAdapter(this,
                databaseHelper);
        imgInable = getResources().getDrawable(R.drawable.clean_imput);
        busListView.setAdapter(searchAdapter);

        search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    int x = (int) motionEvent.getRawX();
                    int y = (int) motionEvent.getRawY();

                    // a tap on the right edge (the clear icon) empties the input
                    Rect rect = new Rect();
                    search.getGlobalVisibleRect(rect);
                    // Same 50-pixel tap zone at the right end as the line search; clearing fires
                    // the watcher, which filters with empty text and still sends a search for the
                    // empty string.
                    rect.left = rect.right - 50;
                    if (rect.contains(x, y)) {
                        search.setText("");
                    }
                }
                return false;
            }
        });

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i,
                                          int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1,
                                      int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //过滤
                searchAdapter.getFilter().filter(editable);
                // 站点表由服务端搜到的站点补进，补进后按输入框当前内容再过滤
                final String key = editable.toString();
                // A request goes out on every edit and replies are not numbered, so each reply,
                // early or late, re-runs the filter on the text present when it arrives.
                BusServices.getInstance().searchLineOrStation(key, new BaseNetListner<BusSearchData>() {
                    @Override
                    public void onSuccess(BusSearchData data) {
                        List<BusStop> stops = new ArrayList<>();
                        // Each stop from the reply is copied into a model BusStop, with its
                        // longitude and latitude strings parsed by Double.valueOf.
                        for (com.fenvolin.busride.busline.entity.BusStop found : data.getStops()) {
                            BusStop stop = new BusStop();
                            stop.setStopId(found.getStopId());
                            stop.setStopName(found.getStopName());
                            stop.setLongitude(Double.valueOf(found.getLongitude()));
                            stop.setLatitude(Double.valueOf(found.getLatitude()));
                            stops.add(stop);
                        }
                        // Stores the found stops under the current app key, so the adapter's next
                        // filter can find them.
                        new BusStopDB(databaseHelper, SharePrefUtils.getAppKey(BusQueryDestinationActivity.this)).insertOrUpdateBusStop(databaseHelper, stops);
                        // Filters with the live input text rather than key, so edits made while
                        // the request was pending are respected.
                        searchAdapter.getFilter().filter(search.getText().toString());
                    }

                    @Override
                    public void onError(Throwable e, String msg) {
                    }
                });

            }
        });
        busListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Any drag over the list hides the keyboard; returning false keeps scrolling
                    // working.
                    imm.hideSoftInputFromWindow(busListView.getWindowToken(), 0);
                }
                return false;

            }
        });

        busListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int i, long l) {
                // This list has no header, so the click position indexes the adapter directly.
                if (searchAdapter.isEmpty())
                    return;
                if (searchAdapter.getItem(i) != null) {
                    getWindow()
                            .setSoftInputMode(
                                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    showDetail(searchAdapter.getItem(i));
                }
            }
        });

    }

    private void setTopPadding(View v) {
        // 设置Padding,防止界面显示到状态栏
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = Tools.getStatusBarHeight(this);
        v.setLayoutParams(params);
    }

    /**
     * Reads the stop from the stop table by the entity's id and puts it as parcelable
     * "bundleResult" inside a Bundle stored under "bundle2". The intent is only the result data
     * and starts no activity.
     */
    protected void showDetail(BusEntity entity) {
        BusStopDB busStopDB = new BusStopDB(databaseHelper,
                SharePrefUtils.getAppKey(this));
        BusStop busStop = busStopDB.queryBusStopByStopId(databaseHelper,
                entity.getId());
        Intent intent = new Intent(this,
                BusStopDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("bundleResult", busStop);
        intent.putExtra("bundle2", bundle);
        // Sets result code 2 with that intent, then finishes, so the caller receives the stop in
        // its result callback.
        setResult(RESULT_CODE, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bus_top_cannel) {
            getWindow()
                    .setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            // No result is set on this path, so the caller gets Android's default canceled result.
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard before the default back handling closes the screen.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Forces the keyboard open each time the screen becomes visible, so typing can start at
        // once.
        getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
