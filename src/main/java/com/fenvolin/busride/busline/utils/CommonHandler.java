package com.fenvolin.busride.busline.utils;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/** A main-thread handler that hands its messages to a holder it does not keep alive. */
public class CommonHandler extends Handler {

    public interface MessageHandler {
        void handleMessage(Message msg);
    }

    private final WeakReference<MessageHandler> mHandler;

    public CommonHandler(MessageHandler handler) {
        mHandler = new WeakReference<>(handler);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageHandler handler = mHandler.get();
        if (handler != null) {
            handler.handleMessage(msg);
        }
    }
}
