/*
 * Downloads the APK named by a version record on an AsyncTask. The file is written to a folder on
 * external storage named by the apk_name string resource, and the file name is apk_name plus the
 * version plus ".apk". Progress is published in 5-percent steps and shown in a progress
 * notification. On success, onPostExecute posts a message to the handler, which, when auto-install
 * is on, opens the file with the package installer and cancels the notification. The background
 * task passes the file path to installApk through the cache map.
 */
package com.fenvolin.custombususercenter.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.fenvolin.common.entity.CheckNewVersionResponse;
import com.fenvolin.common.utils.ToastUtils;
import com.fenvolin.custombususercenter.R;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class UpdateHelper {

    /**
     * Evaluated once, when the class loads.
     */
    private static final String PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    private static final String SUFFIX = ".apk";
    /**
     * Keys into cache: installApk reads APK_PATH, while APP_NAME is only stored.
     */
    private static final String APK_PATH = "APK_PATH";
    private static final String APP_NAME = "APP_NAME";


    /**
     * The same id is used by notify and by cancel, so installing removes the progress
     * notification.
     */
    private static final int DOWNLOAD_NOTIFICATION_ID = 3;
    private static final int COMPLETE_DOWNLOAD_APK = 2;

    private HashMap<String, String> cache = new HashMap<>();
    private CheckNewVersionResponse mResponse;
    /**
     * When false, the completion message is ignored and the file stays on disk.
     */
    private boolean mAsAutoInstall;

    /**
     * Both fields are created lazily on the first progress update. If no progress is ever
     * published, for example when the content length is unknown, notificationManager stays null.
     */
    private NotificationManager notificationManager;
    private NotificationCompat.Builder ntfBuilder;

    private Activity mContext;

    public UpdateHelper(Activity context, CheckNewVersionResponse response, boolean asAutoInstall) {
        mContext = context;
        mResponse = response;
        mAsAutoInstall = asAutoInstall;
    }

    public void startDownload() {
        ToastUtils.show("安装包下载中...");
        new AsyncDownLoad().execute(mResponse);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case COMPLETE_DOWNLOAD_APK:
                    if (mAsAutoInstall) {
                        installApk();
                    }
                    break;
            }
        }
    };

    private void installApk() {
        if (mContext != null) {
            // Relies on doInBackground having stored the path before onPostExecute sent the
            // completion message.
            File apk = new File(cache.get(APK_PATH));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(mContext, "com.fenvolin.custombusorigin.fileprovider", apk);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
            }

            mContext.startActivity(intent);

            // Null when no progress update ever ran.
            if (notificationManager != null) {
                notificationManager.cancel(DOWNLOAD_NOTIFICATION_ID);
            }
        } else {
            Log.e("NullPointerException", "The context must not be null.");
        }
    }

    //noinspection deprecation
    private void showDownloadNotificationUI(int progress) {
        if (mContext != null) {
            // For example, progress 35 gives "35%".
            String progressText = new StringBuffer().append(progress).append("%").toString();
            PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);
            if (notificationManager == null) {
                notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            if (ntfBuilder == null) {
                // Android 8.0 and above require a channel. Sound and vibration are off so repeated
                // updates stay quiet.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel mChannel = new NotificationChannel("custom_bus_download", "download", NotificationManager.IMPORTANCE_DEFAULT);
                    // Configure the notification channel.
                    mChannel.setSound(null, null);
                    mChannel.enableVibration(false);
                    mChannel.enableLights(true);
                    notificationManager.createNotificationChannel(mChannel);
                    ntfBuilder = new NotificationCompat.Builder(mContext, "custom_bus_download")
                            .setSmallIcon(mContext.getApplicationInfo().icon).setTicker("开始下载...")
                            .setContentTitle(mContext.getString(R.string.xiaoma_app_name))
                            .setContentIntent(pendingIntent);
                } else {
                    ntfBuilder = new NotificationCompat.Builder(mContext).setSmallIcon(mContext.getApplicationInfo().icon)
                            .setTicker("开始下载...").setContentTitle(mContext.getString(R.string.xiaoma_app_name)).setSound(null)
                            .setVibrate(null)
                            .setPriority(Notification.PRIORITY_DEFAULT).setContentIntent(pendingIntent);
                }
            }
            // The builder is reused, and notifying with the same id updates the one notification
            // in place.
            ntfBuilder.setContentText(progressText);
            ntfBuilder.setProgress(100, progress, false);
            notificationManager.notify(DOWNLOAD_NOTIFICATION_ID, ntfBuilder.build());
        }
    }

    /**
     * Logs close errors instead of throwing, so the rest of the finally cleanup still runs.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private class AsyncDownLoad extends AsyncTask<CheckNewVersionResponse, Integer, Boolean> {

        /**
         * Starts at -1 so that a first computed progress of 0 still counts as a change.
         */
        private int mLastProgress = -1;

        @Override
        protected Boolean doInBackground(CheckNewVersionResponse... params) {
            HttpURLConnection conn = null;
            BufferedInputStream bis = null;
            FileOutputStream fos = null;
            try {
                URL url = new URL(params[0].getUrl());
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                // Sets a 10-second connect timeout; no read timeout is set.
                conn.setConnectTimeout(10000);
                conn.setRequestProperty("Charset", "UTF-8");
                conn.connect();

                bis = new BufferedInputStream(conn.getInputStream());
                // getContentLength returns -1 when the length is unknown. The fileSize > 0 check
                // below then suppresses every progress update.
                long fileSize = conn.getContentLength();
                // 文件名（包含后缀名）
                String apkName = new StringBuilder(mContext.getString(R.string.apk_name)).append(params[0].getVersion())
                        .append(SUFFIX).toString();
                cache.put(APP_NAME, apkName);
                // For version "2.1", the path is external root / apk_name / apk_name + "2.1.apk".
                String apkFolder = new StringBuilder(PATH).append(File.separator).append(mContext.getString(R.string.apk_name)).toString();
                cache.put(APK_PATH, new StringBuilder(apkFolder).append(File.separator).append(apkName).toString());
                File apkDownloadFolder = new File(apkFolder);
                // 判断本地缓存文件夹是否存在
                if (!apkDownloadFolder.exists()) {
                    // If the folder can't be created, FileOutputStream throws and the task returns
                    // false.
                    apkDownloadFolder.mkdirs();
                }

                File NewApkFile = new File(apkDownloadFolder, apkName);
                fos = new FileOutputStream(NewApkFile);

                byte[] buf = new byte[1024];
                int downloadSize = 0;
                int readSize;
                while ((readSize = bis.read(buf)) != -1) {
                    fos.write(buf, 0, readSize);
                    downloadSize += readSize;
                    // For example, 1,000,000 of 2,000,000 bytes gives (int)(0.5 * 100) = 50.
                    int progress = ((int) ((float) downloadSize / fileSize * 100));
                    if (fileSize > 0 && mLastProgress != progress) {
                        // Many 1024-byte reads fall on the same percent, so only new multiples of
                        // 5 are published, giving at most 21 updates (0 to 100).
                        if (progress % 5 == 0) {
                            mLastProgress = progress;
                            publishProgress(progress);
                        }
                    }
                }
                // Closing on the normal path lets a close failure return false; finally closes
                // both streams again without throwing.
                bis.close();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                closeQuietly(bis);
                closeQuietly(fos);
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return true;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Runs on the main thread, so the notification is updated from there.
            showDownloadNotificationUI(values[0]);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                handler.obtainMessage(COMPLETE_DOWNLOAD_APK).sendToTarget();
            } else {
                Log.e("Error", "下载失败。");
                ToastUtils.show("下载安装包失败");
            }
        }
    }
}
