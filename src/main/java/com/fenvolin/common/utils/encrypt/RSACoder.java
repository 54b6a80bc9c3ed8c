/*
 * Encrypts bytes with an RSA public key given as Base64 text.
 */
package com.fenvolin.common.utils.encrypt;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSACoder {

    /**
     * RSA/ECB/PKCS1Padding with a Base64 X.509 public key.
     */
    public static byte[] encryptByPublicKey(byte[] data, String publicKey) throws Exception {
        // Throws on malformed Base64 or on a key that is not an X.509-encoded RSA key.
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS#1 padding caps the input at the key size in bytes minus 11, for example 245 bytes
        // for a 2048-bit key; longer data throws.
        return cipher.doFinal(data);
    }
}
