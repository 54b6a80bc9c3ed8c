/*
 * Decides whether this device may use NEON native code. A static table maps lowercase
 * manufacturers to comma-joined lowercase model lists, and isDeviceSupportNEONProcess returns
 * false when the running device matches an entry. A separate switch is a marker file on external
 * storage: isForceDisable reports whether it exists and toggleForceDisable creates or removes it.
 * The two checks are independent, so callers combine them as needed.
 */
package com.alipay.android.phone.falcon.arplatform;

import android.os.Build;
import android.os.Environment;

import com.alipay.android.phone.falcon.util.log.LogUtil;
import com.alipay.mobile.aspect.AliAspectCenter;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class FalconNativeSupportHelper {
	private static final String TAG = "FalconNativeSupportHelper";

	/**
	 * Each value is one comma-joined string of models, not a list.
	 */
	private static Map sBlackMap_NEON;

	private static final String LOCAL_NEON_DISABLEFILE = "alipay/multimedia/.disableNEONNative";

	static {
		// Must run before any other step, because it fills ajc$tjp_0, the join point used when
		// toggleForceDisable deletes the marker file.
		ajc$preClinit();
		sBlackMap_NEON = new HashMap();
		try {
			sBlackMap_NEON.put("samsung", "GT-I9103,GT-P7310,GT-P7300,GT-P7510,GT-P5210,GT-P5200".toLowerCase());
            sBlackMap_NEON.put("hisense", "HS-T96".toLowerCase());
            sBlackMap_NEON.put("zte", "ZTE U930,ZTE U880F1,ZTE U970".toLowerCase());
            sBlackMap_NEON.put("motorola", "Xoom,Xoom Wifi,MB860,MB855".toLowerCase());
            sBlackMap_NEON.put("asus", "Transformer TF101".toLowerCase());
            sBlackMap_NEON.put("lge", "LG-P990".toLowerCase());
            sBlackMap_NEON.put("huawei", "HUAWEI P6-T00".toLowerCase());
            sBlackMap_NEON.put("lenovo", "Lenovo K80M".toLowerCase());
		} catch (Throwable t) {
			LogUtil.logError(TAG, t);
		}
	}
	
	public FalconNativeSupportHelper() {
	}

	public static boolean isDeviceSupportNEONProcess() {
		// Starts as true, so an exception during the lookup counts the device as supported.
		boolean result = true;
		try {
			if (inNEONBlackList(sBlackMap_NEON)){
				result = false;
			}
		} catch (Throwable t) {
			LogUtil.logError(TAG, "isSupportNativeProcess error", t);
		}

		return result;
	}
	
	public static boolean isForceDisable() {
		// When external storage is not mounted, the marker cannot be read and the answer is false.
		if ("mounted".equals(Environment.getExternalStorageState())) {
			File disabledFile = new File(Environment.getExternalStorageDirectory(), LOCAL_NEON_DISABLEFILE);
			return disabledFile.exists();
		} else {
			return false;
		}
		
	}
	
	private static boolean inNEONBlackList(Map blackMap) {
		boolean ret = false;
		String manufacturer = Build.MANUFACTURER.toLowerCase();
		String model = Build.MODEL.toLowerCase();
		// contains is a substring test on the joined string: model "xoom" matches, and so would
		// any text found inside the list, such as "gt-p73".
		if (blackMap.containsKey(manufacturer) && ((String)blackMap.get(manufacturer)).contains(model)) {
			ret = true;
		}
		
		LogUtil.logError(TAG, "inNEONBlackList: " + ret + ", [" + Build.MANUFACTURER + "#" + Build.MODEL + "]");
		return ret;
	}
	
	public static void toggleForceDisable(boolean disable) {
		LogUtil.logDebug(TAG, "toggleForceDisable disable: " + disable);
		if ("mounted".equals(Environment.getExternalStorageState())) {
			File disabledFile = new File(Environment.getExternalStorageDirectory(), LOCAL_NEON_DISABLEFILE);
			if (disable) {
				// Parent folders are created first. If the file already exists, createNewFile
				// leaves it as it is.
				disabledFile.getParentFile().mkdirs();
				try {
					disabledFile.createNewFile();
				} catch (Exception e) {
					LogUtil.logError(TAG, "toggleForceDisable error, " + e);
				}
			} else {
				if (disabledFile.exists()) {
					// Deletion is passed to AliAspectCenter.doAspect along with a join point for
					// the File.delete call; its boolean result is unwrapped and ignored.
					Conversions.booleanValue(AliAspectCenter.aspectOf().doAspect((new FalconNativeSupportHelper$AjcClosure1(new Object[] {disabledFile, Factory.makeJP(ajc$tjp_0, null, disabledFile)}).linkClosureAndJoinPoint(16))));
				}
			}
		}
	}

	//AspectJ internals
	static final boolean delete_aroundBody0(File disabledFile, JoinPoint pjp) {
		// Holds the plain File.delete call for the join point built around it.
		return disabledFile.delete();
	}

	private static final /* synthetic */ void ajc$preClinit() {
		Factory factory = new Factory("FalconNativeSupportHelper.java", FalconNativeSupportHelper.class);
		// Describes the File.delete call as a method-call join point so the advice in
		// toggleForceDisable can match it.
		ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "delete", "java.io.File", "", "", "", "boolean"), 74);
	}

	private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_0;
}
