/*
 * RSA-encrypts a string with a supplied public key through RSACoder and returns the ciphertext as
 * Base64 text; two fixed public keys are exposed as constants for callers.
 */
package com.fenvolin.common.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.fenvolin.common.utils.encrypt.RSACoder;

public class EncodeUtil {

    public static final String NANNING_PUBLIC_KEY = com.fenvolin.common.BuildConfig.backendKey("MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAIrGnClWxSZsAYGnD07fG/ep1Zr3XqjrWCHqNldPponyM7LuBe/keHrpeIUyzVoxTdMa+e/HznKFVTdtY0yEnkcCAwEAAQ==");
    public static final String BUS_PUBLIC_KEY = com.fenvolin.common.BuildConfig.backendKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCf77gxrzwhypUvjQKsndXk3fck1NAAkF7yNMG+l4pFphNq/59+xe5N8BAfKQjQFISaykMrxbbHkNbK6uxTi8BJbXZJz6KMXcW+/Xyij7no3C9beVZzsYHBtKRcGulnFttzpJ7lspmaC8PS6HKjTpm7zwQ+Ruam+Z1prYiRAXAFaQIDAQAB");

    /**
     * Empty or null input and any encryption failure both return an empty string; the bytes come
     * from the platform default charset, and Base64.DEFAULT wraps lines and appends a newline.
     */
    public static String encode(String info, String publicKey) {

        if(TextUtils.isEmpty(info)) {
            return "";
        }
        StringBuilder builder = new StringBuilder(info);

        try{
            return Base64.encodeToString(RSACoder.encryptByPublicKey(builder.toString().getBytes(), publicKey),
                    Base64.DEFAULT);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
