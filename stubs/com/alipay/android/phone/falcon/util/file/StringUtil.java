package com.alipay.android.phone.falcon.util.file;

import java.nio.charset.Charset;

/** Stand-in for Falcon's StringUtil: a path as the native engines take it. */
public class StringUtil {
    public static byte[] convertUnicodeToAscii(String text) {
        return text.getBytes(Charset.forName("US-ASCII"));
    }
}
