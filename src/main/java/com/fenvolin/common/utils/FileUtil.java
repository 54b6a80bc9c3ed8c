/*
 * Makes app-private directories on external storage and turns files into Uris, using FileProvider
 * on Android 7.0 and later.
 */
package com.fenvolin.common.utils;

import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.fenvolin.common.ApplicationProxy;

import java.io.File;

public class FileUtil {
    /**
     * Must equal the authority of the FileProvider declared in the app manifest, or getUriForFile
     * throws.
     */
    private static final String AUTHORITY = "com.fenvolin.custombusorigin.fileprovider";

    /**
     * The directory under the app's external files dir, made when missing.
     */
    public static File createExternalDir(String path) {
        File dir = new File(ApplicationProxy.getInstance().getApplicationContext().getExternalFilesDir(null), path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static Uri getUriByFile(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(ApplicationProxy.getInstance().getApplicationContext(), AUTHORITY, file);
        }
        return Uri.fromFile(file);
    }
}
