/*
 * Turns an image gray on the GPU with two fragment shaders and a draw method for each.
 * drawGrayFilter pairs with FILTER_GRAY_SHADER and binds only the input image. drawGrayFilter1
 * pairs with FILTER_GRAY_SHADER1 and also binds a lookup texture that remaps the computed gray.
 * Both methods make the program current, feed a four-vertex quad, put the input on texture unit 1,
 * bind the target framebuffer and draw.
 */
package com.alipay.android.phone.falcon.falconlooks.filters;

import android.opengl.GLES20;
import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.android.phone.falcon.falconlooks.gl.GlProgram;
import com.alipay.android.phone.falcon.falconlooks.gl.GlUtil;

public class GrayFilter extends basefilter{
    /**
     * The weights 0.299, 0.587 and 0.114 sum to 1, so white stays white and pure red (1,0,0)
     * becomes 0.299. Only rgb is overwritten, so the alpha sampled from the input is kept.
     */
    public final static String FILTER_GRAY_SHADER =
            " precision highp float;\n" +
                    " uniform sampler2D inputImageTexture;\n" +
                    " varying highp vec2 textureCoordinate;\n" +
                    " \n" +
                    " const highp vec3 W = vec3(0.299,0.587,0.114);\n" +
                    " \n" +
                    " void main()\n" +
                    " {\n" +
                    "     \n" +
                    "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                    "     float lumance = dot(gl_FragColor.rgb, W);\n" +
                    "     gl_FragColor.rgb = vec3(lumance);\n" +
                    " }";

    /**
     * Weights are 0.3, 0.6 and 0.1. The gray value is then used as x in row y=0.16666 of the
     * second texture, and the red channel found there becomes the output gray, so a mid gray of
     * 0.5 reads the texel at x=0.5. Alpha is forced to 1.0.
     */
    public final static String FILTER_GRAY_SHADER1 =
            "precision lowp float;\n"+
                    "    varying vec2 textureCoordinate;\n" +
                    "\n" +
                    "    uniform sampler2D inputImageTexture;\n" +
                    "    uniform sampler2D inputImageTexture2;\n" +
                    "\n" +
                    "    void main()\n" +
                    "    {\n" +
                    "        vec3 color = texture2D(inputImageTexture, textureCoordinate).rgb;\n" +
                    "\n" +
                    "        float gray = dot(vec3(0.3, 0.6, 0.1), color);\n" +
                    "\n" +
                    "        float mapped_gray = texture2D(inputImageTexture2, vec2(gray, .16666)).r;\n" +
                    "        gl_FragColor = vec4(mapped_gray, mapped_gray, mapped_gray, 1.0);\n" +
                    "    }";

    public GrayFilter(){
        // Never runs; keeps a reference to ClassVerifier.
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    /**
     * Sets only inputImageTexture, so the program must come from FILTER_GRAY_SHADER. vertexCoord
     * and textureCoord need two floats for each of the four strip vertices.
     */
    public static void drawGrayFilter(GlProgram filterProgram, int buffer, int inputTexture, float[] vertexCoord, float[] textureCoord) {
        GLES20.glUseProgram(filterProgram.getID());


        filterProgram.setVertexAttriArray("position", 2, vertexCoord);
        filterProgram.setVertexAttriArray("inputTextureCoordinate", 2, textureCoord);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, inputTexture);
        GlUtil.checkGlError("glBindTexture");
        filterProgram.setSampler2D("inputImageTexture", 1);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, buffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    /**
     * Same setup as drawGrayFilter, plus the lookup texture that FILTER_GRAY_SHADER1 needs on unit
     * 2. inputTextureHandles must hold at least one entry, and only index 0 is read.
     */
    public static void drawGrayFilter1(GlProgram filterProgram, int buffer, int inputTexture,
                                float[] vertexCoord, float[] textureCoord, int[] inputTextureHandles) {
        GLES20.glUseProgram(filterProgram.getID());

        filterProgram.setVertexAttriArray("position", 2, vertexCoord);
        filterProgram.setVertexAttriArray("inputTextureCoordinate", 2, textureCoord);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, inputTexture);
        filterProgram.setSampler2D("inputImageTexture", 1);

        //第二个通道
        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        // Unit 2 keeps the lookup texture apart from the input on unit 1, and the sampler value
        // passed below must name that same unit.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, inputTextureHandles[0]);
        filterProgram.setSampler2D("inputImageTexture2", 2);

        // The viewport is not set here, so the caller's current viewport decides where the quad
        // lands in the bound framebuffer.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, buffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }
}
