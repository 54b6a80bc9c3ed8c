/*
 * Polls live bus positions for one reminder. run loops every ten seconds and calls queryArrival,
 * which asks the network service for the line's buses. When a bus reaches the watched position,
 * handleNotice posts an arrival notice. The loop ends when ArrivalService's shared count reaches 0
 * or the reminder is no longer stored in the database. Each car id gets at most one notice per
 * ArrivalThread, tracked in BusNotifiList.
 */
package com.fenvolin.busride.busline.service;

import android.content.Context;
import android.util.Log;

import com.fenvolin.busride.busline.core.net.BaseNetListner;
import com.fenvolin.busride.busline.core.net.BusServices;
import com.fenvolin.busride.busline.database.BusDbHelper;
import com.fenvolin.busride.busline.database.DatabaseHelper;
import com.fenvolin.busride.busline.manager.NotifyManager;
import com.fenvolin.busride.busline.model.BusLineCollected;
import com.fenvolin.busride.busline.model.BusLineDetailInfo;
import com.fenvolin.busride.busline.model.BusLive;
import com.fenvolin.busride.busline.utils.SharePrefUtils;

import java.util.ArrayList;
import java.util.List;

public class ArrivalThread implements Runnable {
    private static final String TAG = "ArrivalThread";
    private Context context;
    private BusLineCollected collect;
    /**
     * Ten seconds between polls.
     */
    private long delayTime = 10000;// 请求数据间隔时间
    /**
     * Base for notice ids; the constructor adds the service's count at creation, so a count of 2
     * gives 1002.
     */
    private int ID = 1000;
    /**
     * Never cleared, so a car id triggers at most one notice during this poller's lifetime.
     */
    private ArrayList<String> BusNotifiList;// 已发出过通知的车辆列表
    private boolean flag = true;
    protected DatabaseHelper databaseHelper;

    public ArrivalThread(Context context, BusLineCollected collect, DatabaseHelper databaseHelper, int currentCounts) {
        this.context = context;
        this.collect = collect;
        this.databaseHelper = databaseHelper;
        ID += currentCounts;

        BusNotifiList = new ArrayList<>();
        flag = true;
    }

    @Override
    public void run() {
        while (flag) {

            // Checked before each poll, so ArrivalService.onDestroy zeroing the count ends this
            // loop within one delay.
            if (ArrivalService.currentCounts == 0) {
                return;
            }
            // Once the reminder is deleted from the database the loop ends. The Future then
            // reports done, and the next matching onStart submits a fresh poller.
            boolean exist = BusDbHelper.isExistRemind(databaseHelper, collect.getLineId(), collect.getCurrentStopName(), collect.getCityCode());
            if (!exist) {
                flag = false;
                break;
            }

            // A failing poll is logged and polling continues.
            try {
                queryArrival();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Thread.sleep(delayTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Requests the line's live data and handles the answer in the listener. Errors are ignored, so
     * a failed request just waits for the next poll.
     */
    public void queryArrival() {
        BaseNetListner<BusLineDetailInfo> listener = new BaseNetListner<BusLineDetailInfo>() {

            @Override
            public void onSuccess(BusLineDetailInfo responseBody) {
                if (responseBody == null) {
                    return;
                }
                List<BusLive> busLiveList = responseBody.getBusLiveList();
                if (busLiveList == null) {
                    return;
                }

                // Example: a stop of order 12 with a lead of 3 gives 9, so a bus reporting order 9
                // triggers the notice; with a lead of 0 the watched position is the stop itself.
                int busStop = collect.getOrder() - SharePrefUtils.getRemind(context);// 差几站提醒
                Log.i(TAG, "has " + busLiveList.size() + " bus,busStop index = " + busStop);
                for (int i = 0; i < busLiveList.size(); i++) {
                    BusLive live = busLiveList.get(i);
                    if (live.getOrder() == busStop) {
                        // With a nonzero lead, a notice is sent when a bus is at busStop. Car ids
                        // that were already notified are skipped here and below.
                        if (SharePrefUtils.getRemind(context) != 0 && !BusNotifiList.contains(live.getCarId())) {
                            Log.e("xwd", "handleNotice");
                            handleNotice(10108);
                            BusNotifiList.add(live.getCarId());
                            return;
                        }
                        // With no lead, the status follows the bus's arrived flag: 0 and 1 give
                        // different statuses, and other values send nothing. Each branch returns,
                        // so one poll sends at most one notice.
                        if (live.getArrived() == 0 && !BusNotifiList.contains(live.getCarId())) {
                            Log.e("xwd", "handleNotice");
                            handleNotice(10100);
                            BusNotifiList.add(live.getCarId());
                            return;
                        } else if (live.getArrived() == 1 && !BusNotifiList.contains(live.getCarId())) {
                            Log.e("xwd", "handleNotice");
                            handleNotice(10105);
                            BusNotifiList.add(live.getCarId());
                            return;
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e, String s) {

            }
        };
        BusServices.getInstance().realDataForBus(collect.getLineId(), listener);
    }

    public void handleNotice(int status) {
        // ID and status are both ints, so they are added before the string join. For example, ID
        // 1001 and status 10100 give 11101, followed by the line id and stop id.
        String noticeId = ID + status + "," + collect.getLineId() + "," + collect.getStopId();// 通知ID,进行区分(精确到站)
        Log.i(TAG, "notification noticeId = " + noticeId);

        NotifyManager.notifyArrivation(noticeId, context, collect, status);
    }
}
