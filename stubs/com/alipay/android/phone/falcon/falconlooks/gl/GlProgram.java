package com.alipay.android.phone.falcon.falconlooks.gl;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/** Stand-in for Falcon's GlProgram: a linked GL program and its attribute/sampler setters. */
public class GlProgram {
    private final int id;

    public GlProgram(int id) {
        this.id = id;
    }

    public int getID() {
        return id;
    }

    public void setVertexAttriArray(String name, int size, float[] data) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(data).position(0);
        int location = GLES20.glGetAttribLocation(id, name);
        GLES20.glEnableVertexAttribArray(location);
        GLES20.glVertexAttribPointer(location, size, GLES20.GL_FLOAT, false, 0, buffer);
    }

    public void setSampler2D(String name, int unit) {
        GLES20.glUniform1i(GLES20.glGetUniformLocation(id, name), unit);
    }
}
