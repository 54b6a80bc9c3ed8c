/*
 * Status codes as static ints in three ranges: 5001 to 5004 for failures, 6000 for detection in
 * progress, and 7000 for effects that need no face detection.
 */
package com.alipay.android.phone.falcon.falconlooks.Util;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

public class FalconErrorCodes {
	public static int FINDFACE = 6000; //人脸检测中
	public static int NFNDMATERIAL = 5001; // 特效未找到
	public static int FACELOADERR = 5002;
	public static int NFNDFACE = 5003;// 未识别出人脸
	public static int OTHERERR = 5004;// 其他异常
	public static int NO_NEED_FACE = 7000;//特效不需要人脸检测

	public FalconErrorCodes() {
		if (Boolean.FALSE) {
			Log.v("hackbyte ", ClassVerifier.class.toString());
		}
	}
}
