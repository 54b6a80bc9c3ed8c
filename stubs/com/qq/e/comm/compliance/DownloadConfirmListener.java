// Stand-in for the Tencent GDT (优量汇) ad SDK com.qq.e, not served: only the members the ad SDK calls (see com.adnetworks.standin.AdStandIn).
package com.qq.e.comm.compliance;

import android.app.Activity;

public interface DownloadConfirmListener {
    void onDownloadConfirm(Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack callBack);
}
