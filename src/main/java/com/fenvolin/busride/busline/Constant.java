/*
 * Keeps state shared across the app: one synchronized result slot, a lock-guarded map of
 * Notification objects by key, and the string keys used to pass data between screens. One of these
 * keys names the bundle extra that BusLineActivity reads.
 */
package com.fenvolin.busride.busline;

import android.app.Activity;
import android.app.Notification;
import android.util.Log;
import android.view.WindowManager;

import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class Constant {
    public static int REFRESH_TIME = 200;
    /**
     * ConcurrentSkipListMap keeps its keys sorted and rejects null keys and null values with
     * NullPointerException.
     */
    public static Map<String,Notification> noticeMap = new ConcurrentSkipListMap<>();
    public static String needLogin = "1";
    public static Object object;
    private static ReentrantReadWriteLock rwlock = new ReentrantReadWriteLock();

    /**
     * Both accessors synchronize on the Constant class, so the next getTransResults call on any
     * thread sees a value set through setTransResult.
     */
    public static synchronized Object getTransResults() {
        return object;
    }

    public static synchronized void setTransResult(Object res) {
        object = res;
    }

    public static Notification getNoticeMap(String key) {
        rwlock.readLock().lock();
        Notification value = noticeMap.get(key);
        Log.i("nick", "get notifi to cache success");
        rwlock.readLock().unlock();
        return value;
    }
    public static void setNoticeMap(String key, Notification value) {
        rwlock.writeLock().lock();
        noticeMap.put(key, value);
        Log.i("nick", "add notifi to cache success, the cache map size = " + noticeMap.size());
        rwlock.writeLock().unlock();
    }
    public static void removeNoticeMap(String key) {
        // The write lock is taken first. ReentrantReadWriteLock lets the holder of the write lock
        // also take the read lock, so the nested read lock does not block, and the two are
        // released in reverse order.
        rwlock.writeLock().lock();
        rwlock.readLock().lock();
        noticeMap.remove(key);
        Log.i("nick", "delete success, the cache map size = " + noticeMap.size());
        rwlock.readLock().unlock();
        rwlock.writeLock().unlock();
    }

    /**
     * 特定页面显示透明导航
     */
    public static void releseOutBar(Activity activity) {
        //只有在Android4.4以上才能使用
        if (isKitkatVersion()) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static boolean isKitkatVersion() {
        return false;
    }

    public static final String BUS_QUERY_SUPPORT_CITY_LIST = "bus_query_support_city_list";
    public static final String LOC_CITY_CODE = "loc_city_code";
    public static final String LOC_CITY_INFO = "loc_city_info";
    public static final String REFRESH_HOME_FRAGMENT_COMPLETE = "refresh_home_fragment_complete";
    public static final String BUS_BUNDLE_PARAMS = "bus_bundle_params";

}
