/*
 * Keeps arrival reminders polling in the background. Each start intent carries a BusLineCollected,
 * and onStart either submits or cancels an ArrivalThread in a three-thread pool. It records the
 * Future in the static threadMap and the number of active reminders in the static currentCounts.
 * While that count is positive the service stays in the foreground through keepFore, which posts a
 * notification and holds a partial wake lock; at zero the service stops itself. onDestroy shuts
 * the pool and zeroes the count, so running pollers return at their next check, and then releases
 * the wake lock.
 */
package com.fenvolin.busride.busline.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.fenvolin.busride.busline.R;
import com.fenvolin.busride.busline.database.DatabaseHelper;
import com.fenvolin.busride.busline.model.BusLineCollected;
import com.fenvolin.common.utils.DeviceParams;

import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Foreground service that runs one polling ArrivalThread per line-and-stop reminder. A start with
 * the reminder's flag on starts its poller, with the flag off stops it.
 */
public class ArrivalService extends Service {
    private static final String TAG = "ArrivalService";
    /**
     * Keyed by the reminder's line id joined with its stop id; onStart reads it to tell whether a
     * poller already exists for that pair, and onDestroy empties it.
     */
    public static Map<String, Future> threadMap = new ConcurrentSkipListMap<>();// 各站点提醒线程
    /**
     * Number of reminders the service counts as active; onStart raises it only for a key new to
     * threadMap, and ArrivalThread.run returns as soon as it reads 0.
     */
    public static int currentCounts = 0;
    /**
     * Shared by every ArrivalThread this service submits; created once in onCreate.
     */
    public static DatabaseHelper databaseHelper;
    /**
     * Held while any reminder is active: keepFore acquires it once, and onDestroy releases and
     * clears it.
     */
    public static PowerManager.WakeLock wakeLock = null;
    public static final String CHANNEL_ID = "channel_id_station_notification";
    public static final String CHANNEL_NAME = "channel_name_station_notification";
    /**
     * Fixed at three threads, so at most three pollers run at once and later submissions wait in
     * the pool's queue.
     */
    public ExecutorService executorService;//线程池
    /**
     * Reminder from the most recent onStart; keepFore and getNotification read it to fill the tap
     * intent.
     */
    private BusLineCollected collect;

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service: binding is not supported.
        return null;
    }

    @Override
    public void onCreate() {
        Log.e(TAG, "--------onCreate");
        // The pool and the helper are created only when absent, so a repeated onCreate keeps the
        // existing ones.
        if (executorService == null) {
            executorService = Executors.newFixedThreadPool(3);
        }
        if (databaseHelper == null) {
            databaseHelper = DatabaseHelper.getHelper(this);
        }


        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Log.e(TAG, "---------onStart");
        // A null intent carries no reminder, so nothing changes.
        if (intent == null) {
            return;
        }

        collect = intent.getParcelableExtra("remind");

        // Key for threadMap; the same reminder always maps to the same poller entry.
        String threadId = collect.getLineId() + collect.getStopId();
        Log.i(TAG, "collect threadId = " + threadId);

        // The reminder's own flag says on or off; a poller that ended by itself is started again.
        if (collect.isOpenService() && (!threadMap.containsKey(threadId) || threadMap.get(threadId).isDone())) {
            // A finished Future under a known key is replaced without raising the count, because
            // that reminder was already counted.
            if (!threadMap.containsKey(threadId)) {
                currentCounts++;
            }
            Future future = executorService.submit(new ArrivalThread(getApplicationContext(),
                    collect, databaseHelper, currentCounts));
            threadMap.put(threadId, future);
        } else if (!collect.isOpenService() && threadMap.containsKey(threadId)) {
            // cancel(true) interrupts the poller if it is running at that moment.
            threadMap.get(threadId).cancel(true);
            threadMap.remove(threadId);
            currentCounts--; // 取消一个线程，当前线程计数-1
        }

        // Example: one reminder switched on and later off takes the count from 1 to 0, and the
        // service stops. Any positive count refreshes the foreground notification with the latest
        // reminder.
        if (currentCounts <= 0) {
            stopSelf();
        } else {
            keepFore();
        }

        Log.i(TAG, "currentCounts:" + currentCounts);
    }

    /**
     * Puts the service in the foreground with a notification that opens the line detail screen for
     * the current reminder, then takes the wake lock if none is held.
     */
    public void keepFore() {
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android O and later the channel must exist before createNotification builds
            // against CHANNEL_ID.
            createNotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH);
        }


        Intent intent = new Intent();
        intent.setClassName(this, "com.fenvolin.busride.busline.ui.BusLineDetailNewActivity");

        intent.putExtra("line_id", collect.getLineId());
        if (!TextUtils.isEmpty(collect.getCurrentStopName())) {
            intent.putExtra("select_station_name", collect.getCurrentStopName());
        }

        // Request code 0 with FLAG_UPDATE_CURRENT makes each call update the extras of the same
        // pending intent, so a tap opens the latest reminder's line.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification = createNotification(this, pendingIntent, "线路到站提醒已开启", "保持后台运行,请不要手动关闭");
        // Foreground id 273 is also the id getNotification posts under, so the two share one
        // notification slot.
        startForeground(273, notification);

        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getCanonicalName());
            wakeLock.acquire();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannel(String channelId, String channelName, int importance) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
        notificationChannel.setLightColor(Color.GRAY);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        notificationManager.createNotificationChannel(notificationChannel);
    }

    /**
     * Builds an auto-cancelling notification that opens the current reminder's line detail, posts
     * it at once under id 273 (replacing the foreground notification in that slot), and also
     * returns it.
     */
    public Notification getNotification(Context context, String
            contentTitle, String contentText) {
        // get notificationManager
        NotificationManager notificationManager = (NotificationManager)
                getSystemService(this.NOTIFICATION_SERVICE);

        // create builder
        Notification.Builder builder = new Notification.Builder(this);
        Intent intent = new Intent();
        intent.setClassName(context, "com.fenvolin.busride.busline.ui.BusLineDetailNewActivity");
        intent.putExtra("line_id", collect.getLineId());
        if (!TextUtils.isEmpty(collect.getCurrentStopName())) {
            intent.putExtra("select_station_name", collect.getCurrentStopName());
        }

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentTitle(contentTitle);
        builder.setContentText(contentText);
        //设置状态栏的通知图标
        builder.setSmallIcon(context.getApplicationInfo().icon);
        builder.setContentIntent(pendingIntent);

        Notification notification = builder.getNotification();
        // 点击之后取消
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        notificationManager.notify(273, notification);
        return notification;
    }

    /**
     * Two builders with the same content: on Android O and later a Notification.Builder bound to
     * CHANNEL_ID, before that NotificationCompat without a channel. Both cancel on tap.
     */
    private static Notification createNotification(Context context, PendingIntent pendingIntent, String title, String content) {
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder builder = new Notification.Builder(context, CHANNEL_ID)
                    .setContentIntent(pendingIntent)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setWhen(System.currentTimeMillis())
                    .setTicker("到站提醒")
                    .setSmallIcon(context.getApplicationInfo().icon)
                    .setLargeIcon(BitmapFactory.decodeResource(
                            context.getResources(), R.mipmap.app_logo))
                    .setAutoCancel(true);
            notification = builder.build();
        } else {
            notification = new android.support.v4.app.NotificationCompat.Builder(context)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(context.getApplicationInfo().icon)
                    .setLargeIcon(BitmapFactory.decodeResource(
                            context.getResources(), R.mipmap.app_logo))
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setTicker("到站提醒")
                    .setContentTitle(title)
                    .setContentText(content)
                    .build();
        }
        return notification;
    }

    @Override
    public void onDestroy() {
        if (executorService != null) {
            executorService.shutdown();
        }
        // shutdown lets running tasks continue, so zeroing the shared count is what makes each
        // running ArrivalThread return at the top of its next loop.
        currentCounts = 0;

        threadMap.clear();
        // The field is cleared after release, so the next keepFore acquires a fresh lock.
        DeviceParams.releaseWakeLock(wakeLock);
        wakeLock = null;
        //停止前台服务--参数：表示是否移除之前的通知
        stopForeground(true);
        Log.i(TAG, "the arrivalService is ondestory ");
        super.onDestroy();
    }
}
