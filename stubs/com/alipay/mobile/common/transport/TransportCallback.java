package com.alipay.mobile.common.transport;

/** Stand-in for mPaaS TransportCallback: told how a download goes. */
public interface TransportCallback {
    void onCancelled(Request request);

    void onPreExecute(Request request);

    void onPostExecute(Request request, Response response);

    void onProgressUpdate(Request request, double progress);

    void onFailed(Request request, int code, String reason);
}
