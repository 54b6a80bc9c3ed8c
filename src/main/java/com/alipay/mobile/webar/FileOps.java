package com.alipay.mobile.webar;

import java.io.File;

/** File helpers of the WebAR resources. */
class FileOps {
    static void delete(File file) {
        delete(file, true);
    }

    /** Deletes the folder's content, and the file or folder itself when withSelf. */
    static void delete(File file, boolean withSelf) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child, true);
            }
        }
        if (withSelf) {
            file.delete();
        }
    }

    static boolean exists(String path) {
        return new File(path).exists();
    }
}
