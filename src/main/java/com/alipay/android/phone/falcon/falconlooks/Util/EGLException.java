package com.alipay.android.phone.falcon.falconlooks.Util;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

/**
 * errorCode can be EGL_SUCCESS when the failure was a check that did not come from an EGL call,
 * for example finding no matching config.
 */
public final class EGLException extends Exception {
    /**
     * The EGL error code for the failure.
     */
    public final int errorCode;
    /**
     * Constructs a EGLException with the specified detail message and
     * error code.
     *
     * @param message
     *            the detail message pertaining to this exception.
     * @param error
     *            the EGL error code.
     */
    public EGLException(String message, int error) {
        super(message);
        errorCode = error;
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }
}
