/*
 * Lets the user pick a place and hands it back to the calling activity as a result. The place can
 * be the current location held by ApplicationProxy, a point from SelectMapPointActivity, or a list
 * row. The list shows saved search history on resume and is replaced by AMap POI search results as
 * the user types. Every path puts "lat", "lng" and "latlng" into the result. It also puts "start"
 * with result code 1003 when the "titleFlag" extra is "0", or "end" with 1004 otherwise, and then
 * finishes. Picking a row also saves it to history through BusDbHelper.
 */
package com.fenvolin.busride.busline.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.fenvolin.busride.busline.R;
import com.fenvolin.busride.busline.adapter.TransPoiAdapter;
import com.fenvolin.busride.busline.database.BusDbHelper;
import com.fenvolin.busride.busline.database.DatabaseHelper;
import com.fenvolin.busride.busline.model.PoiInfo;
import com.fenvolin.busride.busline.utils.Tools;
import com.fenvolin.common.ApplicationProxy;
import com.fenvolin.common.widget.DialogWaiting;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * As the search listener, this activity receives each asynchronous search through onPoiSearched.
 */
public class SearchPoiActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {

    private EditText search;

    private ListView listView;

    private List<PoiInfo> list = null;

    protected TransPoiAdapter poiAdapter;

    /**
     * Holds the latest query only; onPoiSearched compares against it to drop results for older
     * text.
     */
    private PoiSearch.Query query;

    private PoiSearch poiSearch;

    private InputMethodManager imm;

    private View footView;

    private LinearLayout searchLayout;

    private View headerView;

    private ProgressBar waitBar;

    private DialogWaiting progressDialog;

    /**
     * "0" means the start field is being filled; any other value, or none, means the end field.
     */
    private String inputType;
    private TextView cleanHistory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trans_search, false, false);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Opens with the soft keyboard shown.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        inputType = getIntent().getStringExtra("titleFlag");
        initView();
        progressDialog = DialogWaiting.build(this);
        findViewById(R.id.titleBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setTopPadding(View searchTopLayout) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = Tools.getStatusBarHeight(this);
        searchTopLayout.setLayoutParams(params);
    }


    public void initView() {
        search = (EditText) findViewById(R.id.search_key);
        waitBar = (ProgressBar) findViewById(R.id.search_bar);

        findViewById(R.id.my_location_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpIntent();
            }
        });

        findViewById(R.id.map_location_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(SearchPoiActivity.this, SelectMapPointActivity.class),1008);
            }
        });


        listView = (ListView) findViewById(R.id.search_poi_listview);
        poiAdapter = new TransPoiAdapter(this, waitBar, null, databaseHelper);
        footView = getLayoutInflater().inflate(R.layout.foot_trans_history, null);
        headerView = getLayoutInflater().inflate(R.layout.header_trans_history, null);
        cleanHistory = (TextView) footView.findViewById(R.id.clean_history);
        // The whole footer is the clear button: it deletes all saved places, and only if that
        // succeeds it removes the header, empties the adapter and hides the footer.
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(SearchPoiActivity.this, "清除数据", Toast.LENGTH_SHORT).show();
                if (BusDbHelper.deletePoiAll(databaseHelper)) {
                    // Removing the header changes getHeaderViewsCount, which onItemClick subtracts
                    // from the tapped position.
                    if (listView.getHeaderViewsCount() > 0) {
                        listView.removeHeaderView(headerView);
                    }
                    poiAdapter.clearPoiResult();
                    footView.setVisibility(View.GONE);
                    cleanHistory.setText("暂无历史记录");
                }
            }
        });
        listView.addFooterView(footView);
        listView.setAdapter(poiAdapter);
        listView.addHeaderView(headerView);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each non-empty edit starts a new asynchronous search and replaces query;
                // clearing the text starts none, so the list keeps what it last showed.
                if (!TextUtils.isEmpty(s.toString())) {
                    query = new PoiSearch.Query(s.toString(), "", "510100");
                    query.setPageSize(100);// 设置每页最多返回多少条poiitem
                    // Limits results to the city given as the query's third argument.
                    query.setCityLimit(true);
                    poiSearch = new PoiSearch(SearchPoiActivity.this, query);
                    poiSearch.setOnPoiSearchListener(SearchPoiActivity.this);
                    poiSearch.searchPOIAsyn();
                }
            }
        });

        search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // 显示软键盘
                    imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
                } else {
                    // 隐藏软键盘
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Fetches the helper on demand so the history write below has a database to use.
                if (null==databaseHelper){
                    databaseHelper = DatabaseHelper.getHelper(SearchPoiActivity.this);
                }
                Intent intent = new Intent();
                // Shifted by the number of header views still attached to the list.
                PoiItem poiItem = poiAdapter.getItem(position - listView.getHeaderViewsCount());
                // If the adapter returns no item, nothing is returned and the screen stays open.
                if (poiItem != null) {
                    intent.putExtra("lat", poiItem.getLatLonPoint().getLatitude());
                    intent.putExtra("lng", poiItem.getLatLonPoint().getLongitude());
                    intent.putExtra("latlng", new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude()));
                    if (inputType != null && inputType.equals("0")) {
                        intent.putExtra("start", poiItem.getTitle());
                        setResult(1003, intent);
                    } else {
                        intent.putExtra("end", poiItem.getTitle());
                        setResult(1004, intent);
                    }
                    PoiInfo info = new PoiInfo();
                    info.setName(poiItem.getTitle());
                    info.setId(poiItem.getPoiId());
                    info.setAddress(poiItem.getSnippet());
                    // The query time is stored as the text form of the current Date.
                    info.setLastQueryTime(new Date().toString());
                    info.setLat(poiItem.getLatLonPoint().getLatitude());
                    info.setLng(poiItem.getLatLonPoint().getLongitude());
                    // Saved after setResult, so the caller gets the place whether or not the
                    // history write succeeds.
                    BusDbHelper.addSearchPoi(databaseHelper, info);
                    finish();
                }
            }
        });
        // 移动光标至文字尾
        CharSequence chars = search.getText();
        // Puts the cursor after any text already in the field.
        if (chars instanceof Spannable) {
            Spannable spanText = (Spannable) chars;
            Selection.setSelection(spanText, chars.length());
        }
    }

    /**
     * Returns the last location held by ApplicationProxy under the title "我的位置".
     */
    public void jumpIntent() {
        Intent intent = new Intent();
        ApplicationProxy application = ApplicationProxy.getInstance();
        intent.putExtra("lat", application.getLatitude());
        intent.putExtra("lng", application.getLongitude());
        intent.putExtra("latlng", new LatLng(application.getLatitude(), application.getLongitude()));
        //如果没有入参说明传的是终点
        if (inputType != null && inputType.equals("0")) {
            intent.putExtra("start", "我的位置");
            setResult(1003, intent);
        } else {
            intent.putExtra("end", "我的位置");
            setResult(1004, intent);
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Saved places are turned into PoiItems with an empty id, so a history row picked again is
        // saved with an empty id.
        List<PoiInfo> searchHistory = BusDbHelper.queryPoiAll(databaseHelper);
        if (searchHistory != null && searchHistory.size() > 0) {
            // The list returned by dataUpdate is what the rows are built from, not the raw query
            // result.
            List<PoiInfo> poiInfoList = poiAdapter.dataUpdate(searchHistory);
            ArrayList<PoiItem> items = new ArrayList<>();
            for (PoiInfo info : poiInfoList) {
                PoiItem poiItem = new PoiItem("", new LatLonPoint(info.getLat(), info.getLng()), info.getName(), info.getAddress());
                items.add(poiItem);
            }
            poiAdapter.setListData(items);
            footView.setVisibility(View.VISIBLE);
            headerView.setVisibility(View.VISIBLE);
        } else {
            headerView.setVisibility(View.GONE);
            footView.setVisibility(View.GONE);
            cleanHistory.setText("暂无历史记录");
        }
        // Taking focus makes the focus listener show the keyboard; clearing it in onPause hides
        // it.
        search.requestFocus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        search.clearFocus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a map pick that answers 1008 with 1009 is passed on; a missing lat or lng arrives
        // as 0.
        if(requestCode == 1008 && resultCode == 1009){
            String name = data.getStringExtra("name");
            double lat = data.getDoubleExtra("lat", 0d);
            double lng = data.getDoubleExtra("lng", 0d);

            Intent intent = new Intent();
            intent.putExtra("lat", lat);
            intent.putExtra("lng", lng);
            intent.putExtra("latlng", new LatLng(lat, lng));
            //如果没有入参说明传的是终点
            if (inputType != null && inputType.equals("0")) {
                intent.putExtra("start", name);
                setResult(1003, intent);
            } else {
                intent.putExtra("end", name);
                setResult(1004, intent);
            }
            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // Results whose query is not the current one come from older text and are ignored.
        if (poiResult != null && query != null && query.equals(poiResult.getQuery())) {
            List<PoiItem> poiItems = poiResult.getPois();
            // An empty result leaves the current rows, history or earlier results, in place.
            if (poiItems != null && poiItems.size() > 0) {
                footView.setVisibility(View.GONE);
                headerView.setVisibility(View.GONE);
                poiAdapter.setListData(poiResult.getPois());
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
}
