/*
 * Plain mutable holder for one effect's configuration values. Its public fields stay at the Java
 * defaults of 0 or null until they are filled, and each field has a key string of the same name in
 * Configkey.
 */
package com.alipay.android.phone.falcon.falconlooks.Util;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

public class ConfigParam {
	public int width;
	public int height;
	public int scaleWidth;
	public int scaleHeight;
	public String folderName;
	public int alignX;
	public int alignY;
	public int frameDuration;
	public int frames;
	public int looping;
	public int triggerType;
	public int faceheight;
	public int facewidth;
	public String audio;
	public int alignAudio;
	public String type;
	public String facePoint;

	public ConfigParam() {
		if (Boolean.FALSE) {
			Log.v("hackbyte ", ClassVerifier.class.toString());
		}
	}
}
