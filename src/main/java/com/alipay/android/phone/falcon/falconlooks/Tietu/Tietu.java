/*
 * Holds GLSL ES shader sources and three static draw helpers that blend overlay textures onto an
 * input texture, or copy one texture into a framebuffer. Each helper makes the given program
 * current and feeds it two-component vertex and texture coordinate arrays. It then binds textures
 * starting at unit 1 and points the matching sampler uniforms at those units. Last, it binds the
 * output framebuffer and draws a four-vertex triangle strip. Afterward the helpers leave the
 * program, the textures and the framebuffer bound.
 */
package com.alipay.android.phone.falcon.falconlooks.Tietu;

import android.opengl.GLES20;
import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.android.phone.falcon.falconlooks.gl.GlProgram;
import com.alipay.android.phone.falcon.falconlooks.gl.GlTexture;
import com.alipay.android.phone.falcon.falconlooks.gl.GlUtil;

public class Tietu {
	/**
	 * Pass-through vertex stage for two-texture blending: the position goes straight to clip
	 * space, and the xy of each coordinate attribute is passed on as a varying.
	 */
	public static String falconTietuVertextShader1 = 
			"" +
					"attribute highp vec4 position; \n" +
					"attribute highp  vec4 inputTextureCoordinate; \n" +
					"attribute highp vec4 inputTextureCoordinate2; \n" +
					"varying highp vec2 textureCoordinate; \n" +
					"varying highp vec2 textureCoordinate2; \n" +
					"\n" +
					"uniform highp vec4 params;  \n" +
					"void main() \n" +
					"{ \n" +
					" gl_Position =  position; \n" +
					" textureCoordinate = inputTextureCoordinate.xy; \n" +
					" \n" +
					" textureCoordinate2 = inputTextureCoordinate2.xy; \n" +
					"} " ;

	/**
	 * Blends the overlay over the base as base.rgb * (1 - overlay.a) + overlay.rgb, so the overlay
	 * colour must already be multiplied by its alpha. For example, base 0.8 with overlay rgb 0.3
	 * and alpha 0.5 gives 0.8 * 0.5 + 0.3 = 0.7. The output alpha is forced to 1.0.
	 */
	public static String falconTietuFragShader1 = 
			"" +
					"varying highp vec2 textureCoordinate; \n" +
					"varying highp vec2 textureCoordinate2; \n" +
					"\n" +
					"uniform highp sampler2D inputImageTexture; \n" +
					"uniform highp sampler2D inputImageTexture2; \n" +
					"\n" +
					"void main() \n" +
					"{ \n" +
					"  highp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate); \n" +
					"  highp vec4 textureColor2 = texture2D(inputImageTexture2, textureCoordinate2); \n" +
					"  gl_FragColor = vec4(textureColor.rgb * vec3(1.0-textureColor2.a) + textureColor2.rgb,1.0); \n" +
					"} ";

	/**
	 * The same pass-through vertex stage as the two-texture one, widened to pass on four texture
	 * coordinate sets.
	 */
	public static String falconTietuVertextShader3 = 
			"" +
					"attribute highp vec4 position; \n" +
					"attribute highp vec4 inputTextureCoordinate; \n" +
					"attribute highp vec4 inputTextureCoordinate2; \n" +
					"attribute highp vec4 inputTextureCoordinate3; \n" +
					"attribute highp vec4 inputTextureCoordinate4; \n" +
					"varying highp vec2 textureCoordinate; \n" +
					"varying highp vec2 textureCoordinate2; \n" +
					"varying highp vec2 textureCoordinate3; \n" +
					"varying highp vec2 textureCoordinate4; \n" +
					"\n" +
					"void main()\n" +
					"{ \n" +
					"gl_Position =  position; \n" +
					"textureCoordinate = inputTextureCoordinate.xy; \n" +
					"textureCoordinate2 = inputTextureCoordinate2.xy; \n" +
					"textureCoordinate3 = inputTextureCoordinate3.xy; \n" +
					"textureCoordinate4 = inputTextureCoordinate4.xy; \n" +
					"} " ;

	/**
	 * Applies the same over-blend three times in sequence, with overlay 2, then 3, then 4, so
	 * later overlays sit on top. Unlike the two-texture shader, it keeps the base texture's alpha
	 * in the output.
	 */
	public static String falconTietuFragShader3 = 
			"" +
			"varying highp vec2 textureCoordinate;  \n" +
					"varying highp vec2 textureCoordinate2;  \n" +
					"varying highp vec2 textureCoordinate3;  \n" +
					"varying highp vec2 textureCoordinate4;  \n" +
					"\n" +
					"uniform highp sampler2D inputImageTexture;  \n" +
					"uniform highp sampler2D inputImageTexture2;  \n" +
					"uniform highp sampler2D inputImageTexture3;  \n" +
					"uniform highp sampler2D inputImageTexture4;  \n" +
					"\n" +
					"void main()  \n" +
					"{  \n" +
					"highp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);  \n" +
					"highp vec4 textureColor2 = texture2D(inputImageTexture2, textureCoordinate2);  \n" +
					"highp vec4 textureColor3 = texture2D(inputImageTexture3, textureCoordinate3);  \n" +
					"highp vec4 textureColor4 = texture2D(inputImageTexture4, textureCoordinate4);  \n" +
					"\n" +
					"highp vec4 temp = vec4(textureColor.rgb * vec3(1.0-textureColor2.a) + textureColor2.rgb,textureColor.a);  \n" +
					"highp vec4 temp1 = vec4(temp.rgb * vec3(1.0 - textureColor3.a) + textureColor3.rgb, temp.a);  \n" +
					"gl_FragColor = vec4(temp1.rgb * vec3(1.0 - textureColor4.a) + textureColor4.rgb, temp1.a);  \n" +
					"}  " ;



	/**
	 * Minimal single-texture vertex stage: the position passes through unchanged and only the xy
	 * of the texture coordinate is passed on.
	 */
	public static String ROTATEVETEX =    "attribute highp vec4 position; \n"+
			"attribute highp vec4 inputTextureCoordinate; \n"+

				"varying highp vec2 textureCoordinate; \n"+

				"void main() \n"+
				"{ \n"+
				"  gl_Position =  position; \n"+
				"  textureCoordinate = inputTextureCoordinate.xy; \n"+
				"} \n" ;
	/**
	 * Copies the sampled texel unchanged, so any rotation or flip comes entirely from the vertex
	 * and texture coordinates the caller supplies.
	 */
	public static String ROTATEFRAG =     "varying highp vec2 textureCoordinate;\n" +
			"\n"+
			"uniform sampler2D inputImageTexture;\n" +
			" \n"+
			 " void main()\n"+
			 " {\n"+
			"     mediump vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n"+
						 "\n"+
					 "   gl_FragColor = textureColor;\n"+
						 " }" ;

	public Tietu() {
		if (Boolean.FALSE) {
			Log.v("hackbyte ", ClassVerifier.class.toString());
		}
	}

	/**
	 * Draws the base texture with one overlay using the two-texture shader's attribute names. Each
	 * coordinate array must hold at least 8 floats, for 4 strip vertices of 2 components each. No
	 * viewport is set and nothing is cleared here, so the caller's current viewport and
	 * framebuffer contents apply.
	 */
	public static void drawTietuTexture(GlProgram glprogram, int outputFrameBuffer, int inputTexture,int bitmapTexture,
			float vertexCoord[], float textureCoord[],float textureCoord2[]) {
		GLES20.glUseProgram(glprogram.getID());
		glprogram.setVertexAttriArray("position", 2, vertexCoord);
		glprogram.setVertexAttriArray("inputTextureCoordinate", 2, textureCoord);
		glprogram.setVertexAttriArray("inputTextureCoordinate2", 2, textureCoord2);
		// Unit 0 is not used. The base goes to unit 1 and its sampler is set to the same index, so
		// a unit and its sampler number must change together.
		GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, inputTexture);
		GlUtil.checkGlError("glBindTexture");
		glprogram.setSampler2D("inputImageTexture", 1);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, bitmapTexture);
		GlUtil.checkGlError("glBindTexture");
		glprogram.setSampler2D("inputImageTexture2", 2);
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, outputFrameBuffer);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
	}

	/**
	 * Four-texture variant: the base goes on unit 1 and the first three entries of bitmapTexture
	 * go on units 2 to 4. The array therefore needs at least three elements, or the indexing
	 * throws.
	 */
	public static void drawMultipleTietuTexture(GlProgram glprogram, int outputFrameBuffer, int inputTexture,GlTexture bitmapTexture[],
			float vertexCoord[], float textureCoord[],float textureCoord2[], int facenum) {
		GLES20.glUseProgram(glprogram.getID());
		glprogram.setVertexAttriArray("position", 2, vertexCoord);
		glprogram.setVertexAttriArray("inputTextureCoordinate", 2, textureCoord);
		glprogram.setVertexAttriArray("inputTextureCoordinate2", 2, textureCoord2);
		// The second and third overlays are sampled with the same textureCoord2 coordinates as the
		// first overlay.
		glprogram.setVertexAttriArray("inputTextureCoordinate3", 2, textureCoord2);
		glprogram.setVertexAttriArray("inputTextureCoordinate4", 2, textureCoord2);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, inputTexture);
		GlUtil.checkGlError("glBindTexture");
		glprogram.setSampler2D("inputImageTexture", 1);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, bitmapTexture[0].getID());
		GlUtil.checkGlError("glBindTexture");
		glprogram.setSampler2D("inputImageTexture2", 2);

		GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, bitmapTexture[1].getID());
		GlUtil.checkGlError("glBindTexture");
		glprogram.setSampler2D("inputImageTexture3", 3);

		GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, bitmapTexture[2].getID());
		GlUtil.checkGlError("glBindTexture");
		glprogram.setSampler2D("inputImageTexture4", 4);

		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, outputFrameBuffer);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
	}

	/**
	 * Draws one texture into a framebuffer of the given size. The target is cleared first, so any
	 * area the strip does not cover ends up transparent black rather than keeping old content.
	 */
	public static void drawTietuRotTexture(GlProgram glprogram, int outputFrameBuffer,int bitmapTexture,
			float vertexCoord[], float textureCoord[], int width, int height) {
		GLES20.glUseProgram(glprogram.getID());
		glprogram.setVertexAttriArray("position", 2, vertexCoord);
		glprogram.setVertexAttriArray("inputTextureCoordinate", 2, textureCoord);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, bitmapTexture);
		GlUtil.checkGlError("glBindTexture");
		glprogram.setSampler2D("inputImageTexture", 1);

		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, outputFrameBuffer);
		GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		// The viewport is set after the framebuffer is bound, so the strip maps onto the full
		// width-by-height target.
		GLES20.glViewport(0, 0, width, height);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
	}
}
