/*
 * Posts a "bus arriving" notification for a collected line. The notification opens
 * BusLineDetailNewActivity for that line, passing the current stop name when it has one, and its
 * body text comes from descriptionRemind. Before posting, it vibrates and plays a sound through
 * TipHelper and records the notification in Constant's notice map under the full lienId. It is
 * posted under the number in the first comma-separated segment of lienId.
 */
package com.fenvolin.busride.busline.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.fenvolin.busride.busline.Constant;
import com.fenvolin.busride.busline.model.BusLineCollected;
import com.fenvolin.busride.busline.utils.SharePrefUtils;
import com.fenvolin.busride.busline.utils.TipHelper;


/**
 * @name:NotifyManager
 * @description:到站铃声提醒Manager
 */
public class NotifyManager {




    /**
     * descriptionRemind compares status against the literal values 10100, 10105 and 10108, so
     * changing a constant here needs that comparison changed too.
     */
    public static final int ARRIVAL_AT_ONCE = 10100;//即将到达
    public static final int ARRIVALED = 10105;//已经到达
    public static final int AHEAD = 10108;//即将到达（前N站）

    /**
     * lienId must begin with an integer before any comma: "12,34" gives notification id 12, while
     * a non-numeric first segment makes parseInt throw. A later call whose lienId also starts with
     * 12 replaces the notification shown under id 12.
     */
    public static void notifyArrivation(String lienId,Context context, BusLineCollected collect, int status) {
        //构建Notification,设置基本属性
        Notification.Builder nb;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // From Android O on, a notification posted to a channel that has not been created is
            // not shown.
            nb = new Notification.Builder(context, "channel_id_station_notification");
        } else {
            nb = new Notification.Builder(context);
        }

        //跳转到线路详情页
        Intent intent = new Intent();
        intent.setClassName(context,"com.fenvolin.busride.busline.ui.BusLineDetailNewActivity");
        intent.putExtra("line_id",collect.getLineId());
        if (!TextUtils.isEmpty(collect.getCurrentStopName())){
            intent.putExtra("select_station_name",collect.getCurrentStopName());
        }
        // Request code matches the notification id, so each line keeps its own PendingIntent;
        // FLAG_UPDATE_CURRENT refreshes the extras when a matching one already exists.
        int piFlags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // FLAG_IMMUTABLE exists from API 23, and Android 12 and later require every
            // PendingIntent to state its mutability.
            piFlags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pi = PendingIntent.getActivity(context, Integer.parseInt(lienId.split(",")[0]), intent, piFlags);
        nb.setContentTitle("车要到站咯~");
        nb.setContentText(descriptionRemind(context, collect, status));
        // The small icon is the app's own launcher icon.
        nb.setSmallIcon(context.getApplicationInfo().icon);
        nb.setContentIntent(pi);
        //播放提示音和振动
        TipHelper.vibrator(context);
        TipHelper.play(context);
        Notification note = nb.build();
        // The map key is the whole lienId, while the system id uses only its first segment.
        Constant.setNoticeMap(lienId, note);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //发送到通知栏，id 取自 lienId 的第一段，取消时按同一段取消
        nm.notify(Integer.parseInt(lienId.split(",")[0]), note);
    }

    /***
     * 到站提示
     * @param context
     * @param collect
     * @param status
     * @return
     */
    private static String descriptionRemind(Context context, BusLineCollected collect, int status) {
        // A line named K1 with status 10108 and a stored remind count of 3 gives "K1 还有3站抵达"
        // followed by the stop name; any other status leaves just the line name, a space and the
        // stop name.
        StringBuilder sb = new StringBuilder();
        sb.append(collect.getLineName()).append(" ");
        if (status == 10100) {
            sb.append("即将抵达");
        } else if (status == 10105) {
            sb.append("已经抵达");
        } else if (status == 10108) {
            sb.append("还有").append(SharePrefUtils.getRemind(context)).append("站抵达");
        }
        sb.append(collect.getCurrentStopName());
        return sb.toString();
    }

}
