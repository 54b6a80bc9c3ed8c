package com.ant.phone.xmedia;

import com.ant.phone.xmedia.params.ErrorInfo;
import com.ant.phone.xmedia.params.XMediaResponse;

import java.util.HashMap;

/** Stand-in for XMediaEngine (native XNN classify/OCR, a device that can't run here): a run is answered with "no engine". */
public class XMediaEngine {
    public interface XMediaCallback {
        void onResponse(XMediaResponse response);
    }

    private static final XMediaEngine INSTANCE = new XMediaEngine();

    public static XMediaEngine getInstance() {
        return INSTANCE;
    }

    public void init(Object context, Object options, HashMap<String, Object> params) {
    }

    public void startRunning(int mode, XMediaCallback callback, Object options) {
        XMediaResponse response = new XMediaResponse();
        response.mMode = mode;
        response.mErrInfo = new ErrorInfo(10003, "no xmedia engine");
        callback.onResponse(response);
    }

    public void stopRunning() {
    }
}
