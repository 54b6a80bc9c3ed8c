/*
 * Lets the user find a bus line by typing. An empty field shows saved line history read from the
 * local database under the key from SharePrefUtils.getAppKey. The first non-empty text after the
 * field was empty or cleared sends one network search, and later edits only filter that cached
 * reply by line name. afterTextChanged drives the switch between history and search modes:
 * isLoadedData decides between a network request and local filtering, and searchSeq lets replies
 * to older searches be dropped. loadExistData and dispalyCleanAction toggle the list, the
 * empty-state panel and the clear-history footer. Tapping a line opens its detail screen and saves
 * it to history, so it appears the next time the field is empty.
 */
package com.fenvolin.busride.busline.ui;

import android.content.Context;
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
 * 线路搜索
 */
public class BusQueryLineActivity extends BaseActivity implements View.OnClickListener {

    private EditText search;
    private ListView busListView;
    /**
     * History lines that loadHistoryData rebuilds and hands to the adapter while the search field
     * is empty; only history entries whose type() is true are kept.
     */
    protected List<Object> list = new ArrayList<Object>();
    protected BusSearchAutoCompleteAdapter searchAdapter;
    private View headerView;
    private View footView;
    private TextView cleanHistory;
    private InputMethodManager imm;
    /**
     * Clear icon drawn at the right end of the search field while it holds text; the touch
     * listener treats the rightmost 50 pixels of the field as its tap area.
     */
    private Drawable imgInable;
    private RelativeLayout searchLayout;
    /**
     * True once a network search has been sent for the current run of typing. It is cleared when
     * the field empties, when the clear area is tapped or when the search fails, so the next edit
     * sends a fresh request.
     */
    private boolean isLoadedData = false;
    /**
     * Filled with the same items as temtpList on each accepted reply.
     */
    private List<Object> dataList;
    /**
     * Lines, then stops, from the latest accepted search reply; loadExistData filters this on
     * every later edit instead of asking the server again.
     */
    private List<Object> temtpList;
    /**
     * Trimmed text of the field at the last edit. The reply handler reads this rather than the
     * text it searched for, so a reply that arrives after further typing is filtered by the newest
     * text.
     */
    private String key = null;
    /**
     * Incremented for each network search; only the response of the latest one updates the cache.
     */
    private int searchSeq = 0;

    private RelativeLayout serach_history_tag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_line_query_layout, false, true);
        // When Constant.isKitkatVersion() holds, the search bar gets a top margin equal to the
        // status bar height.
        if (Constant.isKitkatVersion()) {
            searchLayout = (RelativeLayout) findViewById(R.id.searchLayout);
            setTopPadding(searchLayout);

        }
        setTitle("添加线路");
        serach_history_tag = (RelativeLayout) findViewById(R.id.serach_history_tag);
        search = (EditText) findViewById(R.id.bus_search);
        search.setHint(getString(R.string.search_line_tips));
        busListView = (ListView) findViewById(R.id.bus_listview);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        searchAdapter = new BusSearchAutoCompleteAdapter(this, databaseHelper);
        imgInable = getResources().getDrawable(R.drawable.clean_imput);

        // Header and footer are inflated without a parent and added before setAdapter, which older
        // ListView versions require. The header takes list position 0, so item positions are
        // shifted by one (see the item click handler).
        headerView = getLayoutInflater().inflate(R.layout.header_trans_history, null);
        footView = getLayoutInflater().inflate(R.layout.foot_trans_history, null);
        cleanHistory = (TextView) footView.findViewById(R.id.clean_history);
        // Clears all stored history; the list and footer switch to the empty prompt only when the
        // delete reports success.
        footView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (BusDbHelper.deleteHistory(databaseHelper)) {
                    searchAdapter.clearListData();
                    dispalyCleanAction(false);
                }
            }
        });
        busListView.addHeaderView(headerView);
        busListView.addFooterView(footView);
        busListView.setAdapter(searchAdapter);
        // Treats an ACTION_UP inside the rightmost 50 pixels of the field's on-screen rectangle as
        // a tap on the clear icon. Emptying the text fires afterTextChanged, which reloads
        // history. Returning false lets the EditText still handle the touch for focus and cursor
        // placement.
        search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    int eventX = (int) event.getRawX();
                    int eventY = (int) event.getRawY();
                    Rect rect = new Rect();
                    search.getGlobalVisibleRect(rect);
                    rect.left = rect.right - 50;
                    if (rect.contains(eventX, eventY)) {
                        search.setText("");
                        isLoadedData = false;
                    }
                }
                return false;
            }
        });
        setEditTextInhibitInputSpace(search);
        search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptiness is tested on the raw text while filtering uses the trimmed key. Text
                // made only of spaces is therefore non-empty here but gives an empty key, so it
                // still sends a network search while local filtering is skipped.
                key = s.toString().trim();
                if (TextUtils.isEmpty(s)) {
                    isLoadedData = false;
                    loadHistoryData();
                } else {
                    hideHistory();
                    // After the first search of a run, every edit that leaves text, including
                    // deletions, filters the cached reply and never queries again. For example,
                    // typing 1 and then 12 sends one request for 1, then shows only the cached
                    // lines whose names contain 12.
                    if (isLoadedData) {
                        if (!TextUtils.isEmpty(key))
                            loadExistData(key);
                        return;
                    } else {
                        isLoadedData = true;
                    }
                    final int seq = ++searchSeq;
                    // The untrimmed text is sent, so leading or trailing spaces reach the server.
                    BusServices.getInstance().searchLineOrStation(s.toString(), new BaseNetListner<BusSearchData>() {

                        @Override
                        public void onSuccess(BusSearchData object) {
                            // A newer request has since bumped searchSeq, so this reply is dropped
                            // and the cache only ever holds the newest search's result.
                            if (seq != searchSeq) {
                                return;
                            }
                            // Both lists are replaced rather than appended to, and lines come
                            // before stops; a reply with no lines or no stops just skips that
                            // part.
                            dataList = new ArrayList<Object>();
                            temtpList = new ArrayList<Object>();
                            List<BusLine> lines = object.getLines();
                            List<BusStop> stops = object.getStops();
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

                            if (!TextUtils.isEmpty(key)) {
                                loadExistData(key);
                            }
                        }

                        @Override
                        public void onError(Throwable e, String errorCode) {
                            // Resetting the flag makes the next edit retry the network search;
                            // nothing is shown for the failure itself.
                            isLoadedData = false;
                        }
                    });
                    // The clear icon appears as soon as the request is sent, before any reply
                    // arrives.
                    search.setCompoundDrawablesWithIntrinsicBounds(null, null, imgInable, null);
                }

            }
        });

        // Any drag over the list hides the keyboard; returning false keeps normal scrolling.
        busListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    imm.hideSoftInputFromWindow(busListView.getWindowToken(), 0);
                }
                return false;
            }
        });
        busListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!searchAdapter.isEmpty()) {
                    // Position 0 is the header view, so the adapter index is the position minus
                    // one, and taps on the header are ignored.
                    if (position - 1 >= 0) {
                        Object object = searchAdapter.getList().get(position - 1);
                        if (object != null) {
                            getWindow().setSoftInputMode(
                                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                            showDetail(object);
                        }
                    }
                }
            }
        });

        findViewById(R.id.titleBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        loadHistoryData();
    }

    /**
     * Drops an input event whose inserted text is exactly one space by returning an empty string;
     * returning null keeps any other input as typed. setFilters replaces any filters the field
     * already had.
     */
    public void setEditTextInhibitInputSpace(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" ")) {
                    return "";
                }
                return null;
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }

    /**
     * Entries come from the database for the current app key, and only those with type() true, the
     * kind showDetail stores, become BusLine items. The list and header are shown only if the
     * database returned anything. dispalyCleanAction then sets the footer or the empty prompt, and
     * the clear icon is removed only when the field is blank.
     */
    void loadHistoryData() {
        searchAdapter.clearListData();
        List<BusEntity> list = BusDbHelper.queryBusLineHistory(databaseHelper, SharePrefUtils.getAppKey(this));
        this.list.clear();
        // If the database had entries but none were lines, this.list stays empty yet the list is
        // made visible; the emptiness check below then hides it again when the field is blank.
        if (list != null && list.size() > 0) {
            this.list.clear();
            for (BusEntity busEntity : list) {
                if (busEntity.type()) {
                    BusLine busLine = new BusLine();
                    busLine.setLineId(busEntity.getId());
                    busLine.setEndStop(busEntity.getEndName());
                    busLine.setStartStop(busEntity.getStartName());
                    busLine.setLineName(busEntity.getName());
                    this.list.add(busLine);
                }
            }
            busListView.setVisibility(View.VISIBLE);
            headerView.setVisibility(View.VISIBLE);
            searchAdapter.setListData(this.list);
        }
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
     * Empties the adapter and hides the header, footer and prompt panel; this runs before every
     * non-empty edit, so history rows never mix with search results.
     */
    void hideHistory() {
        searchAdapter.clearListData();
        serach_history_tag.setVisibility(View.GONE);
        footView.setVisibility(View.GONE);
        headerView.setVisibility(View.GONE);
    }

    /**
     * Replaces the view's layout params with full-width, wrap-content LinearLayout params whose
     * top margin is the status bar height.
     */
    private void setTopPadding(View view) {
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams.topMargin = Tools.getStatusBarHeight(this);
        view.setLayoutParams(linearParams);
    }

    /**
     * Filters the cached reply by case-insensitive substring on the line name, so stops in the
     * cache are never shown here; for example, key b1 matches a line named B12. With matches, the
     * adapter contents are replaced and the header hidden. With no match, or no cache at all, the
     * list is hidden and the no-result panel shown.
     */
    private void loadExistData(String text) {
        List<Object> cacheList = new ArrayList<Object>();
        if (temtpList != null && temtpList.size() > 0) {
            serach_history_tag.setVisibility(View.GONE);
            for (Object object : temtpList) {
                if (object instanceof BusLine) {
                    BusLine busLine = (BusLine) object;
                    if (busLine.getLineName().toUpperCase().contains(text.toUpperCase())) {
                        cacheList.add(busLine);
                    }
                }
            }
            if (cacheList.size() > 0) {
                busListView.setVisibility(View.VISIBLE);
                headerView.setVisibility(View.GONE);
                searchAdapter.clearListData();
                searchAdapter.setListData(cacheList);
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
     * Only BusLine items do anything. The detail screen opens with an empty second argument, and
     * the line is saved to history with type true and query count 0 under the same app key
     * loadHistoryData reads.
     */
    protected void showDetail(Object object) {
        if (object instanceof BusLine) {
            BusLine busLine = (BusLine) object;
            BusUtil.startLineDetail(this, busLine.getLineId(), "");


            BusEntity busEntity = new BusEntity();
            busEntity.setCityCode(SharePrefUtils.getAppKey(this));
            busEntity.setEndName(busLine.getEndStop());
            busEntity.setId(busLine.getLineId());
            busEntity.setQueryTimes(0);
            busEntity.setType(true);
            busEntity.setName(busLine.getLineName());
            busEntity.setLineName(busLine.getLineName());
            busEntity.setStartName(busLine.getStartStop());
            busEntity.setDirection(busLine.getDirection());
            BusDbHelper.addBusHistory(databaseHelper, SharePrefUtils.getAppKey(this), busEntity);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The cancel control hides the keyboard before closing.
        if (id == R.id.bus_top_cannel) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            finish();
        }
    }

    /**
     * Picks what sits below the search bar, and does nothing if cleanHistory is null. With text in
     * the field the flag is ignored and the no-result panel is shown. With an empty field, true
     * shows the list and the clear-history footer, while false hides both and shows the default
     * image with the search hint.
     */
    private void dispalyCleanAction(boolean istrue) {
        if (cleanHistory != null) {
            if (!search.getText().toString().trim().equals("")) {
                busListView.setVisibility(View.GONE);
                serach_history_tag.setVisibility(View.VISIBLE);
                footView.setVisibility(View.GONE);
                ((ImageView) serach_history_tag.findViewById(R.id.iv_no_data)).setImageResource(R.drawable.pic_search_failed);
                ((TextView) serach_history_tag.findViewById(R.id.tv_no_data_tips)).setText(getString(R.string.search_no_data_tips));

            } else {
                footView.setVisibility(View.VISIBLE);
                if (istrue) {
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
                    ((TextView) serach_history_tag.findViewById(R.id.tv_no_data_tips)).setText(getString(R.string.search_line_tips));
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Asks for the keyboard each time the screen becomes visible; onBackPressed and item
        // clicks set the mode back to hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
