/*
 * Runs a bus line and stop search screen. With an empty input the list shows the search history
 * read through BusDbHelper, and typing switches it to results from BusServices. Only the first
 * edit after the input was emptied sends a network search: its reply is cached in temtpList, and
 * loadExistData matches every later edit against that cache until the input is emptied or the
 * request fails. isLoadedData, key and searchSeq link the text watcher to the asynchronous reply,
 * and picking a row goes through showDetail, which also writes the choice back into the history.
 */
package com.fenvolin.busride.busline.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvolin.busride.busline.Constant;
import com.fenvolin.busride.busline.R;
import com.fenvolin.busride.busline.adapter.BusSearchAutoCompleteAdapter;
import com.fenvolin.busride.busline.core.net.BaseNetListner;
import com.fenvolin.busride.busline.core.net.BusServices;
import com.fenvolin.busride.busline.database.BusDbHelper;
import com.fenvolin.busride.busline.entity.BusLine;
import com.fenvolin.busride.busline.entity.BusSearchData;
import com.fenvolin.busride.busline.entity.BusStop;
import com.fenvolin.busride.busline.model.BusEntity;
import com.fenvolin.busride.busline.utils.BusUtil;
import com.fenvolin.busride.busline.utils.SharePrefUtils;
import com.fenvolin.busride.busline.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * databaseHelper is not declared here, so it comes from BaseActivity and is shared by the adapter,
 * the history queries and the history writes.
 */
public class BusQueryActivity extends BaseActivity implements View.OnClickListener {
    private ListView busListView;
    private RelativeLayout searchLayout;
    private EditText search;
    /**
     * Placeholder panel shown instead of the list; its image and tip text are swapped between the
     * empty-history state and the no-match state.
     */
    private RelativeLayout serach_history_tag;
    /**
     * Footer row that carries the clear-history action; it is shown only while the input is empty
     * and history exists.
     */
    private View footView;
    /**
     * Header row at list position 0, which is why item clicks subtract one before indexing the
     * adapter's data.
     */
    private View headerView;
    private TextView cleanHistory;
    //历史记录
    protected List<Object> list = new ArrayList<>();
    private List<Object> dataList;
    /**
     * Cache that loadExistData filters; each accepted reply replaces it with the reply's lines
     * followed by its stops.
     */
    private List<Object> temtpList;
    /**
     * Clear icon drawn at the right end of the input while it holds text; the touch listener
     * treats taps on that end as clear.
     */
    private Drawable imgInable;
    private InputMethodManager imm;
    protected BusSearchAutoCompleteAdapter searchAdapter;
    /**
     * Time of the last accepted item click, or -1 before the first; drives the 500 ms debounce.
     */
    private long mLastClickItemTime = -1;
    private long mLastClickTime = -1;
    /**
     * True once a network search was sent for the current non-empty input, so later edits filter
     * the cache instead of sending again; emptying the input, tapping the clear icon or a failed
     * request sets it back to false.
     */
    private boolean isLoadedData = false;
    /**
     * Trimmed current input, read again by the reply handler so a late reply is filtered by the
     * text present when it arrives.
     */
    private String key = null;
    /**
     * Number of the latest network search; a reply from any earlier search is ignored.
     */
    private int searchSeq = 0;

    @Override
    protected void onStart() {
        super.onStart();
        // Forces the keyboard open each time the screen becomes visible, including on return from
        // a detail screen; item clicks and back set it hidden before leaving.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_query_layout, false, false);
        // The search bar gets a top margin equal to the status bar height only when
        // Constant.isKitkatVersion() returns true.
        if (Constant.isKitkatVersion()) {
            searchLayout = (RelativeLayout) findViewById(R.id.searchLayout);
            setTopPadding(searchLayout);
        }
        serach_history_tag = (RelativeLayout) findViewById(R.id.serach_history_tag);
        search = (EditText) findViewById(R.id.bus_search);
        search.setHint("请输入您想查找的线路/站点名");
        busListView = (ListView) findViewById(R.id.bus_listview);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        searchAdapter = new BusSearchAutoCompleteAdapter(this, databaseHelper);
        imgInable = getResources().getDrawable(R.drawable.clean_imput);
        headerView = getLayoutInflater().inflate(R.layout.header_trans_history,
                null);
        footView = getLayoutInflater().inflate(R.layout.foot_trans_history,
                null);
        cleanHistory = (TextView) footView.findViewById(R.id.clean_history);
        // Deletes the stored history; only when BusDbHelper reports success are the rows dropped
        // and the empty-history panel shown.
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BusDbHelper.deleteHistory(databaseHelper))
                {
                    searchAdapter.clearListData();
                    dispalyCleanAction(false);
                }
            }
        });
        // Header and footer are added before setAdapter, and the header shifts every data row down
        // by one position.
        busListView.addHeaderView(headerView);
        busListView.addFooterView(footView);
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
                    // The tap zone is the rightmost 50 pixels of the field's visible rect; for a
                    // field spanning x 0 to 720, taps at x 670 or more clear it. setText("") fires
                    // the text watcher, which reloads the history.
                    rect.left = rect.right - 50;
                    if (rect.contains(x, y)) {
                        search.setText("");
                        isLoadedData = false;
                    }
                }
                // Returning false leaves the touch to the EditText, so cursor placement and focus
                // still work.
                return false;
            }
        });
        // Runs before the text watcher is attached, so the first list the user sees is the
        // history.
        loadHistoryData();
        setEditTextInhibitInputSpace(search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //过滤
                key = editable.toString().trim();
                if (TextUtils.isEmpty(editable)) {
                    isLoadedData = false;
                    loadHistoryData();
                } else {
                    hideHistory();
                    // A search was already sent for this input, so only the cached reply is
                    // filtered; with no cache yet, loadExistData shows the no-match panel until
                    // the reply arrives.
                    if (isLoadedData) {
                        if (!TextUtils.isEmpty(key))
                            loadExistData(key);
                    } else {
                        isLoadedData = true;
                        // Each request gets a new number; the reply compares it with searchSeq so
                        // that a reply from an earlier search cannot overwrite newer results.
                        final int seq = ++searchSeq;
                        // Sends the untrimmed text as it stands at the first edit; typing "1"
                        // fetches results for "1", and typing "10" afterwards only narrows those
                        // cached results.
                        BusServices.getInstance().searchLineOrStation(editable.toString(), new BaseNetListner<BusSearchData>() {
                            @Override
                            public void onSuccess(BusSearchData data) {
                                // A null reply, or one whose number is no longer the latest (for
                                // example after the input was cleared and typed again), is
                                // dropped.
                                if (data == null || seq != searchSeq)
                                    return;
                                dataList = new ArrayList<>();
                                temtpList = new ArrayList<>();
                                List<BusLine> lines = data.getLines();
                                List<BusStop> stops = data.getStops();
                                if (lines != null) {
                                    for (BusLine line : lines) {
                                        dataList.add(line);
                                        temtpList.add(line);
                                    }
                                }
                                if (stops != null) {
                                    for (BusStop stop : stops) {
                                        dataList.add(stop);
                                        temtpList.add(stop);
                                    }
                                }
                                // Filters with the key field, not the text sent, so edits made
                                // while the request was pending are applied to the reply.
                                if (!TextUtils.isEmpty(key))
                                    loadExistData(key);
                            }

                            @Override
                            public void onError(Throwable throwable, String errorMsg) {
                                // Clears the flag so the next edit sends a fresh request instead
                                // of filtering an empty cache.
                                isLoadedData = false;
                            }
                        });
                        // The clear icon appears as soon as the request is sent, without waiting
                        // for the reply.
                        search.setCompoundDrawablesWithIntrinsicBounds(null, null, imgInable, null);

                    }
                }
            }
        });
        busListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Any drag over the list hides the keyboard; returning false lets the ListView
                    // still scroll.
                    imm.hideSoftInputFromWindow(busListView.getWindowToken(), 0);
                }
                return false;

            }
        });

        busListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                long time = System.currentTimeMillis();
                // Clicks within 500 ms of the last accepted one are ignored; with one accepted at
                // 1000 ms, a click at 1300 ms is dropped and one at 1600 ms (600 ms later) is
                // accepted.
                if (mLastClickItemTime == -1 || time - mLastClickItemTime > 500) {
                    mLastClickItemTime = time;
                    if (searchAdapter.isEmpty())
                        return;
                    // the list has a header view at position 0
                    int position = i - 1;
                    if (position < 0)
                        return;
                    Object busEntity = searchAdapter.getList().get(position);
                    if (busEntity != null) {
                        // Hides the keyboard before the detail screen opens, since onStart forces
                        // it visible.
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                        showDetail(busEntity);
                    }
                }

            }
        });
        findViewById(R.id.titleBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Installs a filter that turns an inserted text equal to exactly one space into nothing, while
     * returning null keeps any other input as typed; pasted text that contains spaces passes.
     * setFilters replaces any filters the field had.
     */
    public void setEditTextInhibitInputSpace(EditText editText) {
        InputFilter filter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                if (source.equals(" "))
                    return "";
                return null;
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }

    /**
     * Loads the search history into the list.
     */
    void loadHistoryData() {
        searchAdapter.clearListData();
        List<BusEntity> list = BusDbHelper.queryBusLineHistory(databaseHelper, SharePrefUtils.getAppKey(this));
        this.list.clear();
        // The adapter is refilled only when history exists; otherwise it stays empty from the
        // clear at the start.
        if (list.size() > 0) {
            this.list.clear();
            for (BusEntity busEntity : list) {
                if (busEntity.type()) {
                    BusLine busLine = new BusLine();
                    busLine.setLineId(busEntity.getId());
                    busLine.setEndStop(busEntity.getEndName());
                    busLine.setStartStop(busEntity.getStartName());
                    busLine.setLineName(busEntity.getName());
                    this.list.add(busLine);
                } else {
                    BusStop busStop = new BusStop();
                    busStop.setStopId(busEntity.getId());
                    busStop.setStopName(busEntity.getName());
                    busStop.setStopName(busEntity.getStartName());
                    busStop.setStopDesc(busEntity.getEndName());
                    this.list.add(busStop);
                }
            }
            busListView.setVisibility(View.VISIBLE);
            searchAdapter.setListData(this.list);
        }
        // Empty input shows either the history with its clear action or the empty-history panel,
        // without the clear icon; non-empty input keeps the icon, and dispalyCleanAction(true)
        // then shows the no-match panel because text is present.
        if (search.getText().toString().trim().equals("")) {
            if (this.list != null && this.list.size() > 0) {
                dispalyCleanAction(true);
            } else {
                dispalyCleanAction(false);

            }
            search.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            search.setCompoundDrawablesWithIntrinsicBounds(null, null, imgInable, null);
            dispalyCleanAction(true);
        }
    }

    /**
     * Empties the list and hides the placeholder, header and footer before search results take
     * their place.
     */
    void hideHistory() {
        searchAdapter.clearListData();
        serach_history_tag.setVisibility(View.GONE);
        footView.setVisibility(View.GONE);
        headerView.setVisibility(View.GONE);
    }

    /**
     * Replaces the view's layout params with new LinearLayout params whose top margin is the
     * status bar height, so the bar does not draw under the status bar.
     */
    private void setTopPadding(View v) {
        // 设置Padding,防止界面显示到状态栏
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = Tools.getStatusBarHeight(this);
        v.setLayoutParams(params);
    }

    /**
     * Filters the loaded search results by the given key.
     */
    private void loadExistData(String key) {
        List<Object> datas = new ArrayList<>();
        if (temtpList != null && temtpList.size() > 0) {
            serach_history_tag.setVisibility(View.GONE);
            for (Object o : temtpList) {
                if (o instanceof BusLine) {
                    BusLine line = (BusLine) o;
                    if (line.getLineName().toUpperCase().contains(key.toUpperCase())) {
                        datas.add(line);
                    }
                } else if (o instanceof BusStop) {
                    BusStop stop = (BusStop) o;
                    if (stop.getStopName().toUpperCase().contains(key.toUpperCase()))
                        datas.add(stop);
                }
            }
            if (datas.size() > 0) {
                busListView.setVisibility(View.VISIBLE);
                headerView.setVisibility(View.GONE);
                searchAdapter.clearListData();
                searchAdapter.setListData(datas);
            } else {
                busListView.setVisibility(View.GONE);
                serach_history_tag.setVisibility(View.VISIBLE);
                ((ImageView) serach_history_tag.findViewById(R.id.iv_no_data)).setImageResource(R.drawable.pic_search_failed);
                ((TextView) serach_history_tag.findViewById(R.id.tv_no_data_tips)).setText(getString(R.string.search_no_data_tips));
            }


        } else {
            busListView.setVisibility(View.GONE);
            serach_history_tag.setVisibility(View.VISIBLE);
            ((ImageView) serach_history_tag.findViewById(R.id.iv_no_data)).setImageResource(R.drawable.pic_search_failed);
            ((TextView) serach_history_tag.findViewById(R.id.tv_no_data_tips)).setText(getString(R.string.search_no_data_tips));
        }
    }

    /**
     * Opens the line or stop detail and records it in the history.
     */
    protected void showDetail(Object entity) {
        if (entity instanceof BusLine) {
            BusLine busEntity = (BusLine) entity;
            BusUtil.startLineDetail(this, busEntity.getLineId(), "");
            BusEntity bus = new BusEntity();
            bus.setCityCode(SharePrefUtils.getAppKey(this));
            bus.setEndName(busEntity.getEndStop());
            bus.setId(busEntity.getLineId());
            // Query count starts at 0, and type true marks a line so loadHistoryData rebuilds it
            // as a BusLine.
            bus.setQueryTimes(0);
            bus.setType(true);
            bus.setName(busEntity.getLineName());
            bus.setLineName(busEntity.getLineName());
            bus.setStartName(busEntity.getStartStop());
            bus.setDirection(busEntity.getDirection());
            BusDbHelper.addBusHistory(databaseHelper, SharePrefUtils.getAppKey(this), bus);
        } else if (entity instanceof BusStop) {
            BusStop busStop = (BusStop) entity;
            BusEntity bus = new BusEntity();
            com.fenvolin.busride.busline.model.BusStop stop = new com.fenvolin.busride.busline.model.BusStop();
            // a stop from the history holds no coordinates
            if (!TextUtils.isEmpty(busStop.getLongitude()) && !TextUtils.isEmpty(busStop.getLatitude())) {
                stop.setLongitude(Double.valueOf(busStop.getLongitude()));
                stop.setLatitude(Double.valueOf(busStop.getLatitude()));
            }
            stop.setStopName(busStop.getStopName());
            stop.setStopId(busStop.getStopId());

            bus.setCityCode(SharePrefUtils.getAppKey(this));
            bus.setId(busStop.getStopId());
            bus.setQueryTimes(0);
            // type false makes loadHistoryData rebuild this entry as a BusStop; both name and
            // start name hold the stop name, and the end name is empty.
            bus.setType(false);
            bus.setName(busStop.getStopName());
            bus.setStartName(busStop.getStopName());
            bus.setEndName("");
            BusDbHelper.addBusHistory(databaseHelper, SharePrefUtils.getAppKey(this), bus);
            Intent intent = new Intent(this, BusStopDetailActivity.class);
            // The detail screen receives the model BusStop under the "busStop" extra, with
            // coordinates only when both were present.
            intent.putExtra("busStop", stop);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard and closes the screen when the clicked view is bus_top_cannel.
        if (v.getId() == R.id.bus_top_cannel) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            finish();
        }
    }

    /**
     * Sets one of three states: with text in the input it shows the no-match panel and hides the
     * list and footer; with empty input and fist true it shows the history with header and
     * clear-history footer; otherwise it shows the empty-history panel with the default image. It
     * does nothing while cleanHistory is null.
     */
    private void dispalyCleanAction(boolean fist) {
        if (cleanHistory != null) {
            if (!search.getText().toString().trim().equals("")) {
                busListView.setVisibility(View.GONE);
                serach_history_tag.setVisibility(View.VISIBLE);
                footView.setVisibility(View.GONE);
                ((ImageView) serach_history_tag.findViewById(R.id.iv_no_data)).setImageResource(R.drawable.pic_search_failed);
                ((TextView) serach_history_tag.findViewById(R.id.tv_no_data_tips)).setText(getString(R.string.search_no_data_tips));
            } else {
                footView.setVisibility(View.VISIBLE);
                if (fist) {
                    headerView.setVisibility(View.VISIBLE);
                    busListView.setVisibility(View.VISIBLE);
                    footView.setVisibility(View.VISIBLE);
                    serach_history_tag.setVisibility(View.GONE);
                    cleanHistory.setVisibility(View.VISIBLE);
                    cleanHistory.setText("清除历史记录");
                    footView.setEnabled(true);
                } else {
                    busListView.setVisibility(View.GONE);
                    footView.setVisibility(View.GONE);
                    serach_history_tag.setVisibility(View.VISIBLE);
                    ((ImageView) serach_history_tag.findViewById(R.id.iv_no_data)).setImageResource(R.drawable.pic_default);
                    ((TextView) serach_history_tag.findViewById(R.id.tv_no_data_tips)).setText(getString(R.string.search_tips));
                }
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Hides the keyboard before the default back handling closes the screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onBackPressed();
    }
}
