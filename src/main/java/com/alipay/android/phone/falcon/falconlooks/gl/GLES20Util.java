/*
 * Wraps GLES20 calls that generate single GL object names, map an index to a texture unit
 * constant, query one integer, check the error flag, and copy the bound framebuffer's pixels into
 * an Android Bitmap. Every call needs a GL context current on the calling thread. The two pixel
 * readers share the same red/blue channel swap. They differ only in whether rows are flipped and
 * in their timing logs.
 */
package com.alipay.android.phone.falcon.falconlooks.gl;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.android.phone.falcon.falconlooks.falconLog;

import java.nio.IntBuffer;

public class GLES20Util {
  public GLES20Util() {
    // Never runs; keeps a reference to ClassVerifier.
    if (Boolean.FALSE) {
      Log.v("hackbyte ", ClassVerifier.class.toString());
    }
  }

  /**
   * GLES20 returns names through an out array, so a one-slot array receives the single generated
   * name. genFramebuffer, genTexture and genRenderBuffer follow the same pattern.
   */
  public static int genBuffer() {
    int[] tmp = new int[1];
    GLES20.glGenBuffers(1, tmp, 0);
    return tmp[0];
  }

  public static int genFramebuffer() {
    int[] tmp = new int[1];
    GLES20.glGenFramebuffers(1, tmp, 0);
    return tmp[0];
  }

  public static int genTexture() {
    int[] tmp = new int[1];
    GLES20.glGenTextures(1, tmp, 0);
    return tmp[0];
  }

  /**
   * Adds idx to GL_TEXTURE0, so idx 2 yields GL_TEXTURE2. Indices of 32 and above throw
   * UnsupportedOperationException, since the GLES20 unit constants run from GL_TEXTURE0 to
   * GL_TEXTURE31.
   */
  public static int getTextureUnitID(int idx) {
    if (idx >= 32) {
      throw new UnsupportedOperationException();
    }
    return GLES20.GL_TEXTURE0 + idx;
  }

  public static int genRenderBuffer() {
    int[] tmp = new int[1];
    GLES20.glGenRenderbuffers(1, tmp, 0);
    return tmp[0];
  }

  /**
   * Reads a width by height block from the lower-left corner of the currently bound framebuffer.
   * Returns it as an ARGB_8888 Bitmap, with rows reordered top-down.
   */
  public static Bitmap readPixels(int width, int height) {
    IntBuffer RGBABuffer = IntBuffer.allocate(width * height);
    RGBABuffer.position(0);
    // Bytes arrive in R, G, B, A order, so on little-endian hardware each int reads as 0xAABBGGRR.
    // The loop below rewrites that as 0xAARRGGBB, the layout Bitmap.createBitmap expects for
    // ARGB_8888.
    GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, RGBABuffer);
    int[] modelData = RGBABuffer.array();
    // Convert the frame buffer data from OpenGL RGBA format to a Bitmap
    // that uses ARGB pixel format, flipping the rows vertically.
    int[] ArData = new int[modelData.length];
    int offset1, offset2;
    int texturePixel, blue, red, pixel;
    for (int i = 0; i < height; i++) {
      offset1 = i * width;
      // GL returns the bottom row first, so source row i lands in target row height-i-1; with
      // height 4, row 0 goes to row 3.
      offset2 = (height - i - 1) * width;
      for (int j = 0; j < width; j++) {
        texturePixel = modelData[offset1 + j];
        // Example: the read value 0xFF0000FF (opaque red) gives blue 0x00 and red 0x00FF0000.
        // Masking with 0xFF00FF00 keeps alpha and green, producing 0xFFFF0000, which is opaque red
        // for the Bitmap.
        blue = (texturePixel >> 16) & 0xFF;
        red = (texturePixel << 16) & 0x00FF0000;
        pixel = (texturePixel & 0xFF00FF00) | red | blue;
        ArData[offset2 + j] = pixel;
      }
    }
    Bitmap modelBitmap =
            Bitmap.createBitmap(ArData, width, height, Bitmap.Config.ARGB_8888);
    return modelBitmap;
  }

    /**
     * Does the same channel swap as readPixels but keeps GL's bottom-up row order, so its image is
     * vertically flipped relative to readPixels. It logs the milliseconds elapsed after
     * allocation, readback, conversion and Bitmap creation.
     */
    public static Bitmap readPixelsNew(int width, int height) {
        long a = System.currentTimeMillis();
        IntBuffer RGBABuffer = IntBuffer.allocate(width * height);
        falconLog.i("readPixelsNew1:"+(System.currentTimeMillis()-a));
        RGBABuffer.position(0);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, RGBABuffer);
        falconLog.i("readPixelsNew2:"+(System.currentTimeMillis()-a));
        int[] modelData = RGBABuffer.array();
        // Convert the frame buffer data from OpenGL RGBA format to a Bitmap
        // that uses ARGB pixel format.
        int[] ArData = new int[modelData.length];
        int offset1, offset2;
        int texturePixel, blue, red, pixel;
        for (int i = 0; i < height; i++) {
            offset1 = i * width;
            offset2 = i * width;
            for (int j = 0; j < width; j++) {
                texturePixel = modelData[offset1 + j];
                blue = (texturePixel >> 16) & 0xFF;
                red = (texturePixel << 16) & 0x00FF0000;
                pixel = (texturePixel & 0xFF00FF00) | red | blue;
                ArData[offset2 + j] = pixel;
            }
        }
        falconLog.i("readPixelsNew3:"+(System.currentTimeMillis()-a));
        Bitmap modelBitmap =
                Bitmap.createBitmap(ArData, width, height, Bitmap.Config.ARGB_8888);
        falconLog.i("readPixelsNew4:"+(System.currentTimeMillis()-a));
        return modelBitmap;
    }

  /**
   * Returns only the first value glGetIntegerv writes into the one-slot array.
   */
  public static int getInteger(int pname) {
    int[] tmp = new int[1];
    GLES20.glGetIntegerv(pname, tmp, 0);
    return tmp[0];
  }

  /**
   * glGetError returns one flag per call, so this reports only the first pending error and leaves
   * others for later calls. It throws a RuntimeException whose message holds the code in hex, such
   * as "glError 0x501".
   */
  public static void checkGLError() {
    int error = GLES20.glGetError();
    if (error != GLES20.GL_NO_ERROR) {
      String msg = "glError 0x" + Integer.toHexString(error);
      Log.e("GL", msg);
      throw new RuntimeException(msg);
    }
  }
}
