/*
 * Rates the device once, in a static initializer that runs on first use of the class, from its CPU
 * core count and total memory. This sets a performance level from 1 to 3 and a capability flag,
 * and isSupportWaterMark combines that flag with a switch the caller supplies.
 */
package com.alipay.android.phone.falcon.falconlooks.Util;

import android.content.Context;
import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.android.phone.falcon.falconlooks.falconLog;
import com.alipay.mobile.framework.LauncherApplicationAgent;

public class ConfigUtil {
	public static boolean isdeviceOk= false;
	public static int level = 1;
	static {
		try{
			falconLog.i("BeautyRender Configutil isDeviceValid");
			Context context = LauncherApplicationAgent.getInstance().getBaseContext();
			int cores =DeviceHWInfo.getNumberOfCPUCores();
			float ram = DeviceHWInfo.getTotalMemory(context);
			// The memory figure is divided by 1024 three times, and the thresholds below are
			// compared against that quotient.
			double mem = ram / 1024 / 1024 /  1024 ;
			falconLog.i("BeautyRender Configutil cores,mem:"+cores+","+mem);
			// For example, 8 cores and 3.0 give level 3, and 4 cores and 2.0 give level 2. 4 cores
			// and 1.5 give level 1 but still pass the capability check below.
			if ( cores >= 6 && mem >= 2.5){
				level = 3;
			}else if( cores >= 4 && mem >= 2.0){
				level = 2;
			}else{
				level = 1;
			}
			if ( cores >= 4 && mem >= 1.2) {
				isdeviceOk = true;
			}else{
				falconLog.seed("ConfigUtil", "cores,mem"+cores+","+mem);
				isdeviceOk = false;
			}

		}catch(Exception e){
			falconLog.e("BeautyRender ConfigUtil:"+e.toString());
			// Any exception leaves the flag false. The level stays at 1 if the failure happens
			// before the tiers are assigned.
			isdeviceOk = false;
		}
	}

	public ConfigUtil() {
		if (Boolean.FALSE) {
			Log.v("hackbyte ", ClassVerifier.class.toString());
		}
	}

	 public static boolean isSupportWaterMark(boolean cloudSwitch ) {
		 falconLog.i("BeautyRender Configutil cloudSwitch:"+cloudSwitch);
		 return cloudSwitch && isdeviceOk;
	 }

}
