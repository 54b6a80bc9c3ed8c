/*
 * Creates an empty, uniquely named .jpg file in the shared public Pictures directory, creating the
 * directory first when it is missing.
 */
package com.fenvolin.custombususercenter.custom;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 拍照头像的存放文件
 */
public class PictureUtils {

    public static File createPublicImageFile() throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // createTempFile adds random characters after the timestamp prefix, so two calls in the
        // same millisecond still get different names.
        return File.createTempFile("JPEG_" + System.currentTimeMillis() + "_", ".jpg", dir);
    }
}
