package com.fenvolin.common.SM2;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithID;
import org.bouncycastle.crypto.signers.SM2Signer;

import java.io.IOException;
import java.math.BigInteger;

/**
 * SM2 (GB/T 32918, curve sm2p256v1) signatures for the VIP score events.
 */
public class SM2Utils {

    /**
     * Signs data with the private key (big-endian scalar) under the signer's userId; the DER
     * signature as lower-case hex.
     */
    public static String sign(byte[] userId, byte[] privateKey, byte[] data) throws IOException {
        X9ECParameters curve = GMNamedCurves.getByName("sm2p256v1");
        ECDomainParameters domain = new ECDomainParameters(curve.getCurve(), curve.getG(), curve.getN(), curve.getH());
        SM2Signer signer = new SM2Signer();
        signer.init(true, new ParametersWithID(new ECPrivateKeyParameters(new BigInteger(1, privateKey), domain), userId));
        signer.update(data, 0, data.length);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : signer.generateSignature()) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (CryptoException e) {
            throw new IOException(e);
        }
    }
}
