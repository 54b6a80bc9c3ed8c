/*
 * String constants that name configuration keys, one for each field of ConfigParam, plus three
 * integer trigger-type codes.
 */
package com.alipay.android.phone.falcon.falconlooks.Util;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

public class Configkey {
	/**
	 * Each value is the same as its field name, so the string is the literal key text.
	 */
	public static String width="width";
	public static String height="height";
	public static String scaleWidth="scaleWidth";
	public static String folderName="folderName";
	public static String alignX="alignX";
	public static String alignY="alignY";
	public static String frameDuration="frameDuration";
	public static String frames="frames";
	public static String looping="looping";
	public static String triggerType="triggerType";
	public static String type="type";
	public static String audio="audio";
	public static String alignAudio="alignAudio";
	public static String scaleHeight="scaleHeight";
	public static String facewidth="facewidth";
	public static String faceheight="faceheight";
	public static String facePoint = "facePoint";

	/**
	 * Trigger-type codes with the distinct values 1, 2 and 3.
	 */
	public static int TRIGTP_MOUSE = 1;
	public static int TRIGTP_NO = 2;
	public static int TRIGTP_TWINKLE = 3;

	public Configkey() {
		if (Boolean.FALSE) {
			Log.v("hackbyte ", ClassVerifier.class.toString());
		}
	}
}
