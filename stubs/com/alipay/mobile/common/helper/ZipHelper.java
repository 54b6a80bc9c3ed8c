package com.alipay.mobile.common.helper;

import com.alipay.android.phone.mobilesdk.storage.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Stand-in for mPaaS ZipHelper: unpacks a zip file into a folder. */
public class ZipHelper {
    public static boolean unZip(String zipFile, String toDir) {
        try {
            ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFile));
            try {
                for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                    File file = new File(toDir, entry.getName());
                    if (!file.getCanonicalPath().startsWith(new File(toDir).getCanonicalPath())) {
                        return false;
                    }
                    if (entry.isDirectory()) {
                        file.mkdirs();
                    } else {
                        file.getParentFile().mkdirs();
                        FileUtils.copyFile(zip, file);
                    }
                }
            } finally {
                zip.close();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
