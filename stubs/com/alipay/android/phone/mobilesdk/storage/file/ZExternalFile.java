package com.alipay.android.phone.mobilesdk.storage.file;

import android.content.Context;

import java.io.File;

/** Stand-in for mPaaS ZExternalFile: a file under the app's external files dir, in a group folder. */
public class ZExternalFile extends File {
    public ZExternalFile(Context context, String group, String name) {
        super(new File(context.getExternalFilesDir(null), group), name);
    }
}
