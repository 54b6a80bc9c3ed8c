package com.alipay.android.phone.falcon.falconlooks.gl;

import android.opengl.GLES20;

/** Stand-in for Falcon's GlUtil: fails on a pending GL error. */
public class GlUtil {
    public static void checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            throw new RuntimeException(op + ": glError " + error);
        }
    }
}
