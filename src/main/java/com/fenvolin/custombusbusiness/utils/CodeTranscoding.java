package com.fenvolin.custombusbusiness.utils;

import java.io.UnsupportedEncodingException;

/**
 * Brings the ticket's QR content into UTF-8 text before it is encoded.
 */
public class CodeTranscoding {
    public static String parse(String raw) throws UnsupportedEncodingException {
        return new String(raw.getBytes("UTF-8"), "UTF-8");
    }
}
