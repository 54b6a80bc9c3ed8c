/*
 * Runs a native XNN detector on camera frames and reports a single "heart" label as a gesture
 * result. init loads the first model path into a native handle and records the outcome in
 * sAlgState. process checks a square region at the bottom of the frame and splits the returned
 * label string. It reports the first "heart" whose confidence is above the threshold, with one
 * rect, in a reused FalconARPlatformRecData. release frees the handle and resets the state, so
 * init must come before process and release.
 */
package com.alipay.android.phone.falcon.arplatform.algorithm;

import android.text.TextUtils;
import android.util.Log;

import com.alipay.android.phone.falcon.arplatform.FalconARPlatformRecData;
import com.alipay.android.phone.falcon.arplatform.face.FalconGestureInfo;
import com.alipay.android.phone.falcon.util.file.StringUtil;
import com.alipay.android.phone.falcon.util.log.LogUtil;
import com.alipay.android.phone.falcon.xmedia.XNNJNI;
import com.alipay.android.phone.falcon.xmedia.XNNResult;

import java.util.List;

public class FalconMBaoEngine extends FalconBaseEngine {
	private static String TAG = "FalconMBaoEngine";
	
	public static final String MBENGINE = "MBao";
	private static String MBLABEL = "heart";
	private static String MBOBJECTNAME = "heart_heart_heart";

	/**
	 * getInitRes is true only for state 1; an empty model path leaves state 0, not 2.
	 */
	private int sAlgState = 0;//0,not start;1,inited;2fail;
	
	/**
	 * A value of 0 means no native handle is held.
	 */
	private long xnnMBao= 0;
	private int[] inPutRect = new int[4];
	private FalconARPlatformRecData recData = new FalconARPlatformRecData();
	/**
	 * A match needs confidence strictly greater than this, so exactly 0.9 is rejected.
	 */
	private float judge_Thres = 0.9f;
	private XNNResult xnnResult;
	
	
	public FalconMBaoEngine(String objectName) {
		super(objectName);
	}

	@Override
	public void init(String objectName, List modelPath, String dataPath) {
		try{
			// A new gesture info is made on each init; one-slot rect and id arrays are added if it
			// lacks them, since process writes only index 0.
			recData.gestureInfo = new FalconGestureInfo();
			if (recData.gestureInfo.locationRect == null) {
				recData.gestureInfo.locationRect = new int[1][4];
			}
			if (recData.gestureInfo.gestureId == null) {
				recData.gestureInfo.gestureId = new String[1];
			}
			
			String mpath = null;
			// Only the first entry of modelPath is used, and any others are ignored.
			if (modelPath != null && modelPath.size() > 0) {
				mpath = (String) modelPath.get(0);
			}
			if (!TextUtils.isEmpty(mpath)) {
				xnnMBao = XNNJNI.xnn_init(StringUtil.convertUnicodeToAscii(mpath));
				if (xnnMBao != 0) {
					LogUtil.logInfo(TAG, "MBaoinit succ");
					sAlgState = 1;
				} else {
					LogUtil.logInfo(TAG, "MBaoinit fail");
					sAlgState = 2;
				}
			} else {
				LogUtil.logError(TAG, "MBaoinit fail");
			}
		}catch(Throwable t){
			LogUtil.logError(TAG, t);
		}
	}

	@Override
	public FalconARPlatformRecData process(byte[] nv21, int imgWidth,
			int imgHeight, int[] previewRect, int detectRequest, int camRotate,
			int camFacing) {
		if (camFacing == 2000) {
			return null;
		}
		// The region uses the bottom imgHeight rows as a square, e.g. 1280x720 gives {0, 560, 720,
		// 720}.
		inPutRect[0] = 0;
		inPutRect[1] = imgWidth - imgHeight;
		inPutRect[2] = imgHeight;
		inPutRect[3] = imgHeight;
		long start = System.currentTimeMillis();
		xnnResult = XNNJNI.xnn_detectYuv(xnnMBao, nv21, imgWidth,
				imgHeight, inPutRect, camRotate);
		long end = System.currentTimeMillis() - start;
		LogUtil.logInfo(TAG, "mbao detect cost:" + end);
		// Clearing after detection means every later return path gives a reset result unless a
		// match is filled in.
		clearResult();
		if (xnnResult == null || xnnResult.retCode < 0 || xnnResult.labelNums <= 0 || TextUtils.isEmpty(xnnResult.objectName)) {
			return recData;
		}
		String[] labelsArray = null;
		// The first character is dropped and the rest is split on '#', e.g. "Xheart#star" gives
		// ["heart", "star"].
		String forvalidPwd = xnnResult.objectName.substring(1,
				xnnResult.objectName.length());
		if (!TextUtils.isEmpty(forvalidPwd)) {
			labelsArray = forvalidPwd.split("#");
		}
		if (labelsArray == null || xnnResult.confArray == null) {
			Log.i(TAG, "labelsArray == null || xnnResult.confArray == null");
			return recData;
		}

		String getlabel;
		float getconf;
		// Labels and confidences are paired by index up to the shorter array, and the break makes
		// the first qualifying label the result.
		for (int i = 0; i < labelsArray.length
				&& i < xnnResult.confArray.length; i++) {
			getlabel = labelsArray[i];
			getconf = xnnResult.confArray[i];
			LogUtil.logInfo(TAG, "MB:" + getlabel + "," + getconf + "," + i);
			if (MBLABEL.equals(getlabel) && getconf > judge_Thres) {
				LogUtil.logInfo(TAG, "mbao succ:" + getlabel);
				recData.bSuccess = true;
				recData.bTracked = true;
				recData.objectName = MBOBJECTNAME;
				recData.gestureInfo.bTracked = true;
				recData.gestureInfo.gestureId[0] = MBLABEL;
				for (int posi = 0; posi < 4; posi++) {
					// Each label owns four values in posArray starting at i*4, scaled by
					// imgHeight, e.g. 0.5 becomes 360 for 720; slots past the array end keep
					// earlier values.
					if (i * 4 + posi < xnnResult.posArray.length) {
						recData.gestureInfo.locationRect[0][posi] = (int) (xnnResult.posArray[i
								* 4 + posi] * imgHeight);
					} else {
						break;
					}
				}
				// Entries 1 and 3 are shifted by imgWidth - imgHeight - 1, e.g. +559 for 1280x720,
				// while entries 0 and 2 are left as scaled.
				recData.gestureInfo.locationRect[0][1] += imgWidth - imgHeight
						- 1;
				recData.gestureInfo.locationRect[0][3] += imgWidth - imgHeight
						- 1;
				Log.i(TAG, "mbao rect:"
						+ recData.gestureInfo.locationRect[0][0] + ","
						+ recData.gestureInfo.locationRect[0][1] + ","
						+ recData.gestureInfo.locationRect[0][2] + ","
						+ recData.gestureInfo.locationRect[0][3]);
				break;
			}
		}
		return recData;
	}

	/**
	 * locationRect is not reset here, so its values persist until the next match overwrites them.
	 */
	public void clearResult(){
		if(recData!=null){
			recData.bSuccess = false;
	    	recData.bTracked = false;
	    	recData.bUpload = false;
	    	recData.uploadFu = false;
	    	recData.objectName = null; 
	    	if(recData.gestureInfo!=null){
				recData.gestureInfo.bTracked = false;
				if(recData.gestureInfo.gestureId!=null && recData.gestureInfo.gestureId.length>0){
					recData.gestureInfo.gestureId[0] = null;
				}
			}
			recData.imgData = null;
	    	recData.imgWidth = 0;
			recData.imgHeight = 0;
	    }
	}
	
	@Override
	public boolean supportFrontCameraDetect() {
		return false;
	}

	@Override
	public boolean isTrackEngine() {
		return true;
	}

	@Override
	public void release() {
		// From state 2 the handle is still 0, so no native release call happens, but the state is
		// reset to 0.
		if (sAlgState == 0) {
			return;
		}
		try {
			LogUtil.logInfo(TAG, "MBao release");
			if(xnnMBao != 0){
				XNNJNI.xnn_release(xnnMBao);
				xnnMBao = 0;
			}
		} catch (Throwable exce) {
			LogUtil.logError(TAG, exce);
		}
		sAlgState = 0;
	}

	@Override
	public boolean getInitRes() {
		return sAlgState == 1;
	}

	@Override
	public void resetEngine() {
	}


}
