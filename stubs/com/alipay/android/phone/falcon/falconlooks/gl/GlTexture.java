package com.alipay.android.phone.falcon.falconlooks.gl;

/** Stand-in for Falcon's GlTexture: a GL texture name. */
public class GlTexture {
    private final int id;

    public GlTexture(int id) {
        this.id = id;
    }

    public int getID() {
        return id;
    }
}
