/*
 * Encrypts a string with RSA under a fixed public key and returns the ciphertext as Base64 text,
 * or null when encryption fails.
 */
package com.fenvolin.busride.busline.utils;

import android.util.Base64;

import com.fenvolin.common.utils.encrypt.RSACoder;

public class EnCodeUtils {
    private static final String publicKey = com.fenvolin.common.BuildConfig.backendKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCf77gxrzwhypUvjQKsndXk3fck1" + "NAAkF7yNMG+l4pFphNq/59+xe5N8BAfKQjQFISaykMrxbbHkNbK6uxTi8BJbXZJ" + "z6KMXcW+/Xyij7no3C9beVZzsYHBtKRcGulnFttzpJ7lspmaC8PS6HKjTpm7zwQ" + "+Ruam+Z1prYiRAXAFaQIDAQAB");
    
    public static String encode(String data) {
        // A null argument throws NullPointerException here, before the try, so it reaches the
        // caller instead of giving null.
        StringBuilder result = new StringBuilder(data);
        
        try {
            // The string's bytes use the platform default charset, and Base64.DEFAULT breaks long
            // output into lines ending in newlines.
            return Base64.encodeToString(RSACoder.encryptByPublicKey(result.toString().getBytes(), publicKey), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // errors are swallowed and null is returned
        }
        return null;
    }
}
