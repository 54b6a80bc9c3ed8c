package com.alipay.mobile.webar;

import java.io.File;
import java.util.Comparator;

/** Oldest model first, so trimming deletes the oldest. */
class ModelFileComparator implements Comparator<File> {
    ModelFileComparator(ResourceManager manager) {
    }

    @Override
    public int compare(File a, File b) {
        return Long.compare(a.lastModified(), b.lastModified());
    }
}
