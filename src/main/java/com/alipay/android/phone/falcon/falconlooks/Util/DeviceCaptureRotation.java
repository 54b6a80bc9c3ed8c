/*
 * Integer codes for camera orientation states and face-point sources. Front-camera states are 1001
 * to 1004, back-camera states are 1005 to 1008, a separate front-camera variant is 1009 to 1012,
 * and face-point sources are 2000 to 2003. The separate 1000 and 2000 ranges keep orientation
 * codes from colliding with point-source codes.
 */
package com.alipay.android.phone.falcon.falconlooks.Util;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

public class DeviceCaptureRotation {
	// 前置摄像头的竖屏状态
	public final static int FACE_VERTICAL = 1001;
	// 前置摄像头的反向竖屏状态
	public final static int FACE_VERTICAL_INVERSE = 1002;
	// 前置摄像头的横屏状态,左横向
	public final static int FACE_HORIZONTAL_L = 1003;
	// 前置摄像头的横屏状态,右横向
	public final static int FACE_HORIZONTAL_R = 1004;

	// 后置摄像头的竖屏状态
	public final static int BACK_VERTICAL = 1005;
	// 后置摄像头的反向竖屏状态
	public final static int BACK_VERTICAL_INVERSE = 1006;
	// 后置摄像头的横屏状态,左横向
	public final static int BACK_HORIZONTAL_L = 1007;
	// 后置摄像头的横屏状态,右横向
	public final static int BACK_HORIZONTAL_R = 1008;

	// nexus机器的前置摄像头状态
	public final static int FACE_VERTICAL_NEXUS = 1009;
	/**
	 * The inverse-vertical, left-horizontal and right-horizontal states of that variant, in the
	 * same order as 1002 to 1004.
	 */
	public final static int FACE_VERTICAL_INVERSE_NEXUS = 1010;
	public final static int FACE_HORIZONTAL_L_NEXUS = 1011;
	public final static int FACE_HORIZONTAL_R_NEXUS = 1012;
	// 前置摄像头的人脸点
	public final static int FACE_POINT = 2000;
	// 后置摄像头的人脸点
	public final static int BACK_POINT = 2001;

	// nexus机器前置摄像头的人脸点
	public final static int FACE_NEXUS_POINT = 2002;

	//照片的人脸点
	public final static int PHOTO_POINT = 2003;

	public DeviceCaptureRotation() {
		if (Boolean.FALSE) {
			Log.v("hackbyte ", ClassVerifier.class.toString());
		}
	}
}
