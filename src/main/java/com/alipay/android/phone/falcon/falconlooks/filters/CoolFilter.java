/*
 * Grades colors on the GPU. The fragment shader maps each channel of the input image through
 * curves stored in a second texture, adjusts contrast, then blends the result back with the
 * original. drawCoolFilter makes a compiled GlProgram current, binds the two textures to units 1
 * and 2, and draws a full quad into the given framebuffer. The sampler names it sets match those
 * declared in FILTER_COOL_SHADER, so the program passed in must be built from that shader. Its
 * vertex shader must declare the position and inputTextureCoordinate attributes.
 */
package com.alipay.android.phone.falcon.falconlooks.filters;

import android.opengl.GLES20;
import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.android.phone.falcon.falconlooks.gl.GlProgram;

public class CoolFilter {

  /**
   * Only row y=0.0 of the second texture is sampled: its r, g and b channels hold one curve per
   * channel, and its alpha channel holds a level curve applied to each curved value. Step 3 scales
   * by 1.25 and subtracts 0.12549 without clamping, so 0.0 becomes -0.12549 and 0.5 becomes
   * 0.49951. Step 4 equals ori*0.549 + graded*0.451, so a graded 0.49951 over an original 0.2
   * gives about 0.335. Output alpha is always 1.0.
   */
  public final static String FILTER_COOL_SHADER =
      " varying highp vec2 textureCoordinate;\n" +
          " precision highp float;\n" +
          " \n" +
          " uniform sampler2D inputImageTexture;\n" +
          " uniform sampler2D inputImageTexture2;\n" +
          " \n" +
          " void main()\n" +
          "{\n" +
          "    lowp vec4 textureColor;\n" +
          "    lowp vec4 textureColorOri;\n" +
          "    \n" +
          "    float xCoordinate = textureCoordinate.x;\n" +
          "    float yCoordinate = textureCoordinate.y;\n" +
          "    \n" +
          "    highp float redCurveValue;\n" +
          "    highp float greenCurveValue;\n" +
          "    highp float blueCurveValue;\n" +
          "    \n" +
          "    textureColor = texture2D( inputImageTexture, vec2(xCoordinate, yCoordinate));\n" +
          "    textureColorOri = textureColor;\n" +
          "    // step1 curve\n"
          +
          "    redCurveValue = texture2D(inputImageTexture2, vec2(textureColor.r, 0.0)).r;\n" +
          "    greenCurveValue = texture2D(inputImageTexture2, vec2(textureColor.g, 0.0)).g;\n" +
          "    blueCurveValue = texture2D(inputImageTexture2, vec2(textureColor.b, 0.0)).b;\n" +
          "    // step2 level\n"
          +
          "    redCurveValue = texture2D(inputImageTexture2, vec2(redCurveValue, 0.0)).a;\n" +
          "    greenCurveValue = texture2D(inputImageTexture2, vec2(greenCurveValue, 0.0)).a;\n" +
          "    blueCurveValue = texture2D(inputImageTexture2, vec2(blueCurveValue, 0.0)).a;\n" +
          "    // step3 brightness/constrast adjust\n"
          +
          "    redCurveValue = redCurveValue * 1.25 - 0.12549;\n" +
          "    greenCurveValue = greenCurveValue * 1.25 - 0.12549;\n" +
          "    blueCurveValue = blueCurveValue * 1.25 - 0.12549;\n" +
          "    //redCurveValue = (((redCurveValue) > (1.0)) ? (1.0) : (((redCurveValue) < (0.0)) ? (0.0) : (redCurveValue)));\n" +
          "    //greenCurveValue = (((greenCurveValue) > (1.0)) ? (1.0) : (((greenCurveValue) < (0.0)) ? (0.0) : (greenCurveValue)));\n" +
          "    //blueCurveValue = (((blueCurveValue) > (1.0)) ? (1.0) : (((blueCurveValue) < (0.0)) ? (0.0) : (blueCurveValue)));\n" +
          "    // step4 normal blending with original\n"
          +
          "    textureColor = vec4(redCurveValue, greenCurveValue, blueCurveValue, 1.0);\n" +
          "    textureColor = (textureColorOri - textureColor) * 0.549 + textureColor;\n" +
          "    \n" +
          "    gl_FragColor = vec4(textureColor.r, textureColor.g, textureColor.b, 1.0);\n" +
          "}";

  public CoolFilter() {
    // Never runs; keeps a reference to ClassVerifier.
    if (Boolean.FALSE) {
      Log.v("hackbyte ", ClassVerifier.class.toString());
    }
  }

  /**
   * vertexCoord and textureCoord must carry two floats per vertex for at least four vertices,
   * because the draw is a four-vertex triangle strip forming one quad. Only
   * inputTextureHandles[0], the curve texture, is read.
   */
  public static void drawCoolFilter(GlProgram filterProgram, int buffer, int inputTexture,
                               float[] vertexCoord, float[] textureCoord, int[] inputTextureHandles) {
    // Made current first so that the draw below uses this program and the attribute and sampler
    // settings made for it.
    GLES20.glUseProgram(filterProgram.getID());

    filterProgram.setVertexAttriArray("position", 2, vertexCoord);
    filterProgram.setVertexAttriArray("inputTextureCoordinate", 2, textureCoord);
    // The input image goes on texture unit 1, and the sampler is given the same index 1; the two
    // must match or the shader samples whatever sits on another unit.
    GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, inputTexture);
    filterProgram.setSampler2D("inputImageTexture", 1);

    //第二个通道
    GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
    // The curve texture goes on unit 2 so it does not replace the input image bound on unit 1.
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, inputTextureHandles[0]);
    filterProgram.setSampler2D("inputImageTexture2", 2);

    // Passing 0 as buffer draws to the default framebuffer. The viewport is not set here, so the
    // caller's current viewport decides the output area.
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, buffer);
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
  }

}
