/*
 * Shows the user's collected bus lines in a pull-to-refresh list and lets them open a line's
 * detail, edit or toggle its arrival reminder, or delete the collection. Loading goes through
 * XiaomaFavoriteNewDataManager, which is given the adapter, the CommonHandler and the database
 * helper; handleMessage here only ends the pull-to-refresh animation. Turning a reminder on or off
 * writes the row's openService flag to the database, starts ArrivalService with the row as the
 * "remind" extra, and cancels any matching notification recorded in Constant.noticeMap. The views
 * and the data manager are built in onCreateView, and the later refreshes from setUserVisibleHint
 * and onResume rely on them.
 */
package com.fenvolin.busride.busline.fragment;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvolin.busride.busline.Constant;
import com.fenvolin.busride.busline.R;
import com.fenvolin.busride.busline.adapter.XiaomaFavoriteNewAdapter;
import com.fenvolin.busride.busline.database.BusDbHelper;
import com.fenvolin.busride.busline.manager.XiaomaFavoriteNewDataManager;
import com.fenvolin.busride.busline.model.BusLineCollected;
import com.fenvolin.busride.busline.service.ArrivalService;
import com.fenvolin.busride.busline.ui.RemindSettingsActivity;
import com.fenvolin.busride.busline.utils.BusUtil;
import com.fenvolin.busride.busline.utils.CommonHandler;
import com.fenvolin.busride.busline.utils.SharePrefUtils;
import com.fenvolin.busride.busline.widget.CustomDialog;
import com.fenvolin.common.widget.recycleview.BaseRecycleViewAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own message target through CommonHandler, and answers hasData for the home
 * fragment's ChildFragmentSelect contract.
 */
public class XiaomaFavoriteNewFragment extends BaseFragment implements CommonHandler.MessageHandler, XiaomaHomeFragment.ChildFragmentSelect {

    private RecyclerView listView;
    private NestedScrollView noDataRl;
    public Context mContext;
    private XiaomaFavoriteNewAdapter busCollectedAdapter;
    /**
     * Message codes for the handler. Only LOAD_SUCCESS is matched by name, but the default branch
     * does the same thing, so every code ends the refresh.
     */
    public static final int LOAD_SUCCESS = 5;
    public static final int LOAD_FAILED = 6;
    public static final int NO_DATA = 7;
    /**
     * Stays null until the user first pulls to refresh. Until then, handler messages from the
     * refreshes started in code have no animation to finish.
     */
    private RefreshLayout mRfl;
    private ImageView mIvLoad;
    private TextView dataMsgTv;
    /**
     * Posts the data manager's results back to handleMessage on this fragment.
     */
    private Handler handler = new CommonHandler(this);
    private XiaomaFavoriteNewDataManager favoriteDataManager;


    @Override
    public void handleMessage(Message msg) {
        // Both branches only call finishRefresh, and they null-check mRfl because it is captured
        // lazily in onRefresh.
        switch (msg.what) {
            case LOAD_SUCCESS:
                if (mRfl != null) {
                    mRfl.finishRefresh();
                }
                break;
            default:
                if (null != mRfl)
                    mRfl.finishRefresh();
                break;
        }
    }

    /**
     * 清除所有点亮状态
     */
    private void clearNoticeStatus() {
        // Reads every collected row for the current app key, using the databaseHelper field
        // inherited from BaseFragment.
        List<BusLineCollected> collectedBuses = BusDbHelper.queryaAllCollected(databaseHelper, SharePrefUtils.getAppKey(getActivity()));
        // When ArrivalService reports no running counts, any row still flagged open is stale.
        // Resetting it keeps the list from showing a lit reminder icon for a line nobody is
        // watching.
        if (ArrivalService.currentCounts <= 0) {
            for (int i = 0; i < collectedBuses.size(); i++) {
                BusLineCollected bus = collectedBuses.get(i);
                if (bus != null && bus.isOpenService()) {
                    bus.setOpenService(false);
                    BusDbHelper.updateCollect(databaseHelper, bus);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before the first refresh below, so the first load already reads the corrected
        // flags.
        clearNoticeStatus();
        View view = getViews(inflater, R.layout.fragment_favorite_newest, container, false);
        mContext = getActivity();
        listView = view.findViewById(R.id.rv_favorite);
        SmartRefreshLayout refreshLayout = view.findViewById(R.id.rfl_favorite);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Keeps the layout passed to the first pull so handleMessage can stop its
                // animation later.
                if (mRfl == null) {
                    mRfl = refreshLayout;
                }
                favoriteDataManager.refresh();
            }
        });
        busCollectedAdapter = new XiaomaFavoriteNewAdapter(getActivity(), new XiaomaFavoriteNewAdapter.GroupImageOnClickListener() {
            @Override
            public void onSetOnClickListener(BusLineCollected busLineCollected) {
                // Reminder settings can't be edited while that line's reminder is running.
                if (busLineCollected.isOpenService()) {
                    Toast.makeText(getActivity(), "请先关闭该线路到站提醒，再进行设置", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(getActivity(), RemindSettingsActivity.class);
                    intent.putExtra("remind", busLineCollected);
                    startActivity(intent);
                }
            }

            @Override
            public void onImageListener(BusLineCollected busLineCollected,ImageView remindIv) {
                handleRemind(busLineCollected,remindIv);
            }

            @Override
            public void onDelOnClickListener(BusLineCollected busLineCollected) {
                databaseHelper = getDatabaseHelper();
                // Deletion through this button is refused while the reminder is on, so no
                // notification or service state needs to be undone here.
                if (busLineCollected.isOpenService()) {
                    Toast.makeText(getActivity(), "请先关闭该线路到站提醒，再进行删除", Toast.LENGTH_SHORT).show();
                } else {
                    BusDbHelper.deleteSingleCollected(getActivity().getApplicationContext(), databaseHelper, busLineCollected);
                    Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                }
            }
        }, new BaseRecycleViewAdapter.RecyclerViewOnItemClickListener() {
                    @Override
                    public void onItemClickListener(View v, int position) {
                        favoriteAdapterClick(position);
                    }
                },
                new BaseRecycleViewAdapter.RecyclerViewOnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClickListener(View v, int position) {
                        // Long press asks for confirmation. Only confirm() acts, using the
                        // position captured when the press happened.
                        CustomDialog.DialogListenerImpl dialogListener = new CustomDialog.DialogListenerImpl() {
                            @Override
                            public void confirm() {
                                BusLineCollected busLineCollected = busCollectedAdapter.getmData().get(position);
                                // Scans every tracked notification without breaking, so all
                                // notifications for this line and stop are cancelled.
                                Iterator<Map.Entry<String, Notification>> iterator = Constant.noticeMap.entrySet().iterator();
                                while (iterator.hasNext()) {
                                    Map.Entry<String, Notification> next = iterator.next();
                                    // Keys must have at least three comma-separated fields. For
                                    // example, the key "12,L5,S3" gives "L5S3", which is compared
                                    // with the row's lineId + stopId; on a match, notification 12
                                    // is cancelled.
                                    String lineIdAndStopId = next.getKey().split(",")[1] + next.getKey().split(",")[2];
                                    String lineIdAndStopIdCollect = busLineCollected.getLineId() + busLineCollected.getStopId();
                                    if (lineIdAndStopId.equals(lineIdAndStopIdCollect)) {
                                        //取消通知
                                        NotificationManager nm = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                                        nm.cancel(Integer.valueOf(next.getKey().split(",")[0]));
                                        //取消通知对应的保存
                                        Constant.removeNoticeMap(next.getKey());
                                    }
                                }
                                // After the row is deleted, the same object is marked closed,
                                // written back and sent to ArrivalService as the "remind" extra.
                                BusDbHelper.deleteSingleCollected(getActivity().getApplicationContext(), databaseHelper, busLineCollected);
                                //收藏移除,界面刷新
                                favoriteDataManager.refresh();
                                //停止到站提醒
                                busLineCollected.setOpenService(false);
                                BusDbHelper.updateCollect(databaseHelper, busLineCollected);
                                Intent intent = new Intent(getActivity(), ArrivalService.class);
                                intent.putExtra("remind", busLineCollected);
                                getActivity().startService(intent);
                            }
                        };
                        CustomDialog dialog = new CustomDialog(getActivity(), R.style.MyDialog, "确定要删除收藏吗？", dialogListener);
                        dialog.show();
                        // Returning true marks the long press as handled.
                        return true;
                    }
                });
        listView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        listView.setAdapter(busCollectedAdapter);
        favoriteDataManager = new XiaomaFavoriteNewDataManager(mContext, busCollectedAdapter, handler, databaseHelper);
        favoriteDataManager.refresh();
        return view;
    }

    public void handleRemind(BusLineCollected busLineCollected, ImageView remindIv) {
        databaseHelper = getDatabaseHelper();
        // Counts the rows under this app key that have a reminder turned on. This count enforces
        // the three-line limit below.
        int counts = BusDbHelper.queryCollectedRemindCount(databaseHelper, SharePrefUtils.getAppKey(mContext));
        // Three cases: an open reminder is closed after confirmation, a closed one is opened if
        // there is room, and a null row only triggers the limit toast.
        if (busLineCollected != null && busLineCollected.isOpenService()) {
            CustomDialog.DialogListenerImpl dialogListener = new CustomDialog.DialogListenerImpl() {
                @Override
                public void confirm() {
                    Iterator<Map.Entry<String, Notification>> iterator = Constant.noticeMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, Notification> next = iterator.next();
                        String lineIdAndStopId = next.getKey().split(",")[1] + next.getKey().split(",")[2];
                        String lineIdAndStopIdCollect = busLineCollected.getLineId() + busLineCollected.getStopId();
                        if (lineIdAndStopId.equals(lineIdAndStopIdCollect)) {
                            //取消通知
                            NotificationManager nm = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                            nm.cancel(Integer.valueOf(next.getKey().split(",")[0]));
                            //取消对应的保存
                            Constant.removeNoticeMap(next.getKey());
                            // Unlike the delete path, this stops after the first matching
                            // notification.
                            break;
                        }
                    }
                    // The closed flag is saved before ArrivalService is started, so the service
                    // and the next refresh see the same state.
                    busLineCollected.setOpenService(false);
                    BusDbHelper.updateCollect(databaseHelper, busLineCollected);
                    Intent intent = new Intent(getActivity(), ArrivalService.class);
                    intent.putExtra("remind", busLineCollected);
                    getActivity().startService(intent);
                    Toast.makeText(getActivity(), "该线路到站提醒已关闭", Toast.LENGTH_SHORT).show();
                    //界面刷新
                    favoriteDataManager.refresh();
                }
            };
            CustomDialog dialog = new CustomDialog(getActivity(), R.style.MyDialog, "确定要取消提醒吗？", dialogListener);
            dialog.show();
        } else if (busLineCollected != null && !busLineCollected.isOpenService()) {
            // With three reminders already on, counts is 3, so the user is told only three lines
            // can be watched at once and nothing changes. With a count of 2 the reminder is
            // switched on.
            if (counts >= 3) {
                Toast.makeText(getActivity(), "主人，我暂时只能同时盯3条线路哦～", Toast.LENGTH_SHORT).show();
                return;
            }
            // Sets the flag in memory and in the database, then hands the row to ArrivalService to
            // start watching.
            busLineCollected.setOpenService(true);
            BusDbHelper.updateCollect(databaseHelper, busLineCollected);
            Intent intent = new Intent(getActivity(), ArrivalService.class);
            intent.putExtra("remind", busLineCollected);
            getActivity().startService(intent);
            Toast.makeText(getActivity(), "该线路到站提醒设置成功", Toast.LENGTH_SHORT).show();
            favoriteDataManager.refresh();
        } else if (busLineCollected == null) {
            // A null row is never changed. When the limit is reached it still gets the limit
            // toast; otherwise nothing happens.
            if (counts >= 3) {
                Toast.makeText(getActivity(), "主人，我暂时只能同时盯3条线路哦～", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

    /**
     * Component中setUserVisibleHint 加载  在onCreateView之前
     * 此时变量都未初始化，空指针异常
     * 所以在setUserVisibleHint中增加判断
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes only when the page becomes visible, not when it is hidden.
        if (isVisibleToUser && null != favoriteDataManager) {
            favoriteDataManager.refresh();
        }
    }


    /**
     * 点击收藏线路，进入公交线路详情
     */
    void favoriteAdapterClick(int position) {
        databaseHelper = getDatabaseHelper();
        List<BusLineCollected> collectedBuses = busCollectedAdapter.getmData();
        // An empty or null list makes the click do nothing.
        if (collectedBuses != null && collectedBuses.size() > 0) {
            BusLineCollected bus = busCollectedAdapter.getmData().get(position);

            // Opens the line detail page for this line at the row's current stop name.
            BusUtil.startLineDetail(getActivity(), bus.getLineId(), bus.getCurrentStopName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //每次页面可见时触发onResume回调，刷新页面
        favoriteDataManager.refresh();
    }

    @Override
    public boolean hasData() {
        // True only when the adapter holds a non-null, non-empty list.
        return busCollectedAdapter.getmData() != null && busCollectedAdapter.getmData().size() > 0;
    }

}
