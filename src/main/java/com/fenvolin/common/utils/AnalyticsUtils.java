/*
 * Buffers analytics events as one JSON array in a file under the app's external files directory,
 * and uploads them in batches. addAnalyticItem tags each event with a cached location, which is
 * refreshed when there is none or it is an hour old, and then appends the event on a fixed pool of
 * five threads. uploadAnalytics reads the whole buffer and sends it. After a success, or after a
 * failure when forceClear is set, it removes as many leading entries as were sent, so events
 * appended during the upload are kept. Reading, writing, appending, removing and deleting are all
 * static synchronized on the class, so the read-modify-write steps can't interleave. On an error,
 * the exception goes to the crash reporter and the file is deleted, which drops every buffered
 * event.
 */
package com.fenvolin.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvolin.common.ApplicationProxy;
import com.fenvolin.common.entity.AnalyticsBean;
import com.fenvolin.common.entity.LocationInfo;
import com.fenvolin.common.manager.LocationManager;
import com.fenvolin.common.net.AnalyticsApi;
import com.fenvolin.common.net.XiaomaResponseListener;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AnalyticsUtils {
    private static final String TAG = AnalyticsUtils.class.getSimpleName();
    private static final String LOCAL_ANALYTICS_FILE_NAME = "app_analytics.txt";
    private static final String LOCAL_ANALYTICS_DIR = "analytics";
    //3600秒  1小时内有效
    private static final long AVAILABLE_PERIOD = 60 * 60 * 1000;
    /**
     * Set only after a successful fix. The initial 0 makes the first event request a location.
     */
    private static long sLastRequestLocationTime = 0;
    /**
     * The last successful fix. It is reused for every event until AVAILABLE_PERIOD has passed
     * since it was taken.
     */
    private static LocationInfo sLocation;
    /**
     * Created lazily by getThreadPools. Use executeWithThreadsPools rather than reading this field
     * directly.
     */
    private static ExecutorService threadPools;


    /**
     * Returns at once. The event is stored later, either from the location callback or on the
     * thread pool.
     */
    public static void addAnalyticItem(final AnalyticsBean analyticsBean) {
        final Context context = ApplicationProxy.getInstance().getApplicationContext();

        // Example: with a fix taken at 10:00, an event at 10:59 reuses it. At exactly 11:00 the
        // difference equals 3,600,000 ms, and because the test is >=, a new fix is requested.
        if (sLocation == null || Calendar.getInstance().getTimeInMillis() - sLastRequestLocationTime >= AVAILABLE_PERIOD) {
            LocationManager.getInstance().registerLocationListner(new LocationManager.LocationListner() {
                @Override
                public void onLocationComplete(LocationInfo locationInfo) {
                    if (locationInfo.isSuccess()) {
                        sLastRequestLocationTime = Calendar.getInstance().getTimeInMillis();
                        sLocation = locationInfo;
                        addLocationInfoToAnalytics(analyticsBean, locationInfo);
                    } else {
                        executeWithThreadsPools(new Runnable() {
                            @Override
                            public void run() {
                                addAnalyticItemImpl(analyticsBean);
                            }
                        });
                    }
                }
            }, true).startLocation(context);
        } else {
            addLocationInfoToAnalytics(analyticsBean, sLocation);
        }
    }

    private static void addLocationInfoToAnalytics(final AnalyticsBean analyticsBean, LocationInfo locationInfo) {
        // Longitude comes before latitude. The city string is "province-city-district", and the
        // district part is left out when it is empty: province A, city B and no district give
        // "A-B".
        analyticsBean.setLatlon(locationInfo.getLongitude() + "," + locationInfo.getLatitude());
        final String cityInfo = locationInfo.getProvince() + "-"
                + locationInfo.getCity()
                + (TextUtils.isEmpty(locationInfo.getDistrict()) ? "" : "-" + locationInfo.getDistrict());

        analyticsBean.setCity(cityInfo);
        executeWithThreadsPools(new Runnable() {
            @Override
            public void run() {
                addAnalyticItemImpl(analyticsBean);
            }
        });
    }

    /**
     * Synchronized so that two pool threads appending at once can't read the same list, with one
     * overwriting the other's event.
     */
    private static synchronized void addAnalyticItemImpl(final AnalyticsBean analyticsBean) {
        List<AnalyticsBean> analyticsBeans = getLocalAnalytics();
        // Null means the file was missing, empty or unparseable, so the new event starts a fresh
        // list.
        if (analyticsBeans == null) {
            analyticsBeans = new ArrayList<>();
        }
        analyticsBeans.add(analyticsBean);
        Gson gson = new Gson();
        String analyticsStr = gson.toJson(analyticsBeans, new TypeToken<ArrayList<AnalyticsBean>>() {
        }.getType());
        try {
            // When getLocalAnalyticsFile returns null, writeExternal writes nothing and the event
            // is not kept.
            AnalyticsUtils.writeExternal(AnalyticsUtils.getLocalAnalyticsFile(), analyticsStr);
        } catch (Exception e) {
            CrashReport.postCatchedException(new Throwable("get or write local analytics file err", e));
            // Deleting drops the whole buffer, and the next append recreates the file from an
            // empty list.
            deleteLocalAnalyticsFile();
        }
    }

    /**
     * Returns null for empty content and for any read or parse error. On an error the file is also
     * deleted, so the same bad content doesn't fail every later read.
     */
    private static List<AnalyticsBean> getLocalAnalytics() {
        String analyticsStr = null;
        try {
            analyticsStr = AnalyticsUtils.readExternal(AnalyticsUtils.getLocalAnalyticsFile());

            if (!TextUtils.isEmpty(analyticsStr)) {
                Gson gson = new Gson();
                return gson.fromJson(analyticsStr, new TypeToken<ArrayList<AnalyticsBean>>() {
                }.getType());
            } else {
                return null;
            }
        } catch (Exception e) {
            // analyticsStr is still null here if the read itself threw.
            CrashReport.postCatchedException(new Throwable("local analytics json parse err!json str:" + analyticsStr, e));
            deleteLocalAnalyticsFile();
        }
        return null;
    }

    /**
     * Drops the first uploadedCount events on the pool; events added since stay. The file is
     * emptied rather than deleted when nothing remains, so it stays in place for the next write.
     */
    private static void cleanLocalAnalytics(final int uploadedCount) {
        executeWithThreadsPools(new Runnable() {
            @Override
            public void run() {
                removeUploadedAnalytics(uploadedCount);
            }
        });
    }

    /**
     * Example: 3 events were uploaded and 2 more were appended meanwhile, so the file now holds 5.
     * subList(3, 5) keeps the 2 new ones. When the file holds no more than uploadedCount, nothing
     * is kept.
     */
    private static synchronized void removeUploadedAnalytics(int uploadedCount) {
        List<AnalyticsBean> analyticsBeans = getLocalAnalytics();
        List<AnalyticsBean> remaining = new ArrayList<>();
        if (analyticsBeans != null && analyticsBeans.size() > uploadedCount) {
            remaining.addAll(analyticsBeans.subList(uploadedCount, analyticsBeans.size()));
        }
        // An empty string reads back as empty, so getLocalAnalytics returns null, the same result
        // as for a missing file.
        String analyticsStr = remaining.isEmpty() ? "" : new Gson().toJson(remaining,
                new TypeToken<ArrayList<AnalyticsBean>>() {
                }.getType());
        try {
            AnalyticsUtils.writeExternal(AnalyticsUtils.getLocalAnalyticsFile(), analyticsStr);
        } catch (Exception e) {
            CrashReport.postCatchedException(new Throwable("write local analytics file err", e));
            deleteLocalAnalyticsFile();
        }
    }

    /**
     * Returns before anything is read or sent. The upload starts on the thread pool.
     */
    public static void uploadAnalytics(final boolean forceClear) {
        executeWithThreadsPools(new Runnable() {
            @Override
            public void run() {
                uploadAnalyticsImpl(forceClear);
            }
        });

    }

    private static void uploadAnalyticsImpl(final boolean forceClear) {
        // This snapshot fixes how many entries are removed later, whatever is appended while the
        // request is in flight.
        final List<AnalyticsBean> analyticsList = getLocalAnalytics();
        if (analyticsList != null && !analyticsList.isEmpty()) {
            AnalyticsApi.getInstance().uploadAnalytics(analyticsList, new XiaomaResponseListener<String>() {
                @Override
                public void onSuccess(String response) {
                    // Uses the snapshot's size, not the file's current size, so newer events
                    // survive the cleanup.
                    cleanLocalAnalytics(analyticsList.size());
                }

                @Override
                public void onError(Throwable t, String response) {
                    // On failure the events stay buffered for the next upload, unless forceClear
                    // asks to drop the sent ones anyway; events added meanwhile stay.
                    if (forceClear) {
                        cleanLocalAnalytics(analyticsList.size());
                    }
                }
            });
        }
    }


    /**
     * Creates the analytics directory and file when they are absent. Returns null when the
     * external files directory is unavailable or either creation fails, and callers then read ""
     * and write nothing. The two branches differ only in whether the directory had to be made
     * first.
     */
    private static File getLocalAnalyticsFile() throws IOException {
        Context mContext = ApplicationProxy.getInstance().getApplicationContext();
        File externalFilesDir = mContext.getExternalFilesDir(null);
        if (externalFilesDir != null && externalFilesDir.exists()) {
            File dir = new File(externalFilesDir.getAbsolutePath() + File.separator + LOCAL_ANALYTICS_DIR);
            File appAnalyticsFile;
            if (!dir.exists()) {
                // mkdir makes only one level, which is enough because the parent was just checked
                // to exist.
                boolean madeDir = dir.mkdir();
                if (madeDir) {
                    appAnalyticsFile = new File(dir.getAbsolutePath(), LOCAL_ANALYTICS_FILE_NAME);
                    if (!appAnalyticsFile.exists()) {
                        boolean created = appAnalyticsFile.createNewFile();
                        if (created) {
                            Log.d(TAG, "create Local Analytics File suc!");
                        } else {
                            return null;
                        }
                    }
                } else {
                    return null;
                }
            } else {
                appAnalyticsFile = new File(dir.getAbsolutePath(), LOCAL_ANALYTICS_FILE_NAME);
                if (!appAnalyticsFile.exists()) {
                    boolean created = appAnalyticsFile.createNewFile();
                    if (created) {
                        Log.d(TAG, "create Local Analytics File suc!");
                    } else {
                        return null;
                    }
                }
            }
            return appAnalyticsFile;
        }
        return null;
    }

    private static synchronized void deleteLocalAnalyticsFile() {
        // Builds the same path as getLocalAnalyticsFile, but through getApplication(). Only the
        // file is removed; the directory stays.
        File externalFilesDir = ApplicationProxy.getInstance().getApplication().getExternalFilesDir(null);
        if (externalFilesDir != null && externalFilesDir.exists()) {
            File dir = new File(externalFilesDir.getAbsolutePath() + File.separator + LOCAL_ANALYTICS_DIR);
            if (dir.exists()) {
                File appAnalyticsFile = new File(dir.getAbsolutePath(), LOCAL_ANALYTICS_FILE_NAME);
                if (appAnalyticsFile.exists()) {
                    boolean deleted = appAnalyticsFile.delete();
                    if (deleted) {
                        Log.d(TAG, "delete Local Analytics File suc!");
                    } else {
                        Log.d(TAG, "delete Local Analytics File fail!");
                        CrashReport.postCatchedException(new Throwable("delete local analytics file fail!"));
                    }
                }
            }
        }
    }


    /**
     * Returns "" when the file is null or missing, so callers only have to handle empty text.
     */
    private static synchronized String readExternal(File file) throws IOException {
        // bytes are collected first so multi-byte characters split across reads decode correctly
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (file != null && file.exists()) {
            try (FileInputStream fileInputStream = new FileInputStream(file)) {
                byte buf[] = new byte[1024];
                int length = fileInputStream.read(buf);
                while (length > 0) {
                    bytes.write(buf, 0, length);
                    length = fileInputStream.read(buf);
                }
            }
        }

        // Decodes with the platform default charset, which matches getBytes() in writeExternal.
        return new String(bytes.toByteArray());
    }

    private static synchronized void writeExternal(File file, String data) throws IOException {
        // Does nothing when the file is null or missing, so a failed file lookup loses the data
        // silently.
        if (file != null && file.exists()) {
            // Opening without append truncates the file, so every call replaces its whole content.
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                fileOutputStream.write(data.getBytes());
            }
        }
    }

    /**
     * Lazily creates a fixed pool of five threads, checking twice so that only the first caller
     * inside the lock creates it.
     */
    private static ExecutorService getThreadPools() {
        if (threadPools == null) {
            synchronized (AnalyticsUtils.class) {
                if (threadPools == null) {
                    threadPools = Executors.newFixedThreadPool(5);
                }
            }
        }
        return threadPools;
    }

    private static void executeWithThreadsPools(Runnable runnable) {
        getThreadPools().execute(runnable);
    }
}
