package com.ant.phone.xmedia.api.utils;

import java.nio.charset.Charset;

/** Stand-in for XMedia's OtherUtils: model paths and names as the native engine takes them (UTF-8 bytes). */
public class OtherUtils {
    public static byte[] a(String text) {
        return text.getBytes(Charset.forName("UTF-8"));
    }

    public static byte[] resolveModel(String modelPath) {
        return a(modelPath);
    }
}
