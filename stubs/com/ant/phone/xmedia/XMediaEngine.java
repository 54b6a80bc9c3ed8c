package com.ant.phone.xmedia;

import com.ant.phone.xmedia.params.XMediaResponse;

/** Stand-in for XMediaEngine's callback type: told each run's response. */
public class XMediaEngine {
    public interface XMediaCallback {
        void onResponse(XMediaResponse response);
    }
}
