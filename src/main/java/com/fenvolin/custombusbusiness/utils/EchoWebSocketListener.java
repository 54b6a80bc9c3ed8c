/*
 * Keeps one shared listener for a live-bus WebSocket. getinstace creates the listener on first use
 * and stores the bus id only when a non-empty one is passed, so an empty id reuses the previous
 * bus. When the socket opens, the listener keeps the socket and sends the bus id as a small JSON
 * object. Each text message is parsed with Gson and posted to the main looper, where the current
 * WebListener, if any, receives it; cancelMessage detaches the WebListener and closes the stored
 * socket.
 */
package com.fenvolin.custombusbusiness.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fenvolin.custombusbusiness.mvp.entity.BusMarkerRespone;
import com.google.gson.Gson;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The live-bus socket: on opening it asks for the bus it was last given, then hands every position
 * the server pushes to the WebListener on the main thread.
 */
public class EchoWebSocketListener extends WebSocketListener {
    private static EchoWebSocketListener instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String busId;
    private WebListener webListener;
    private WebSocket webSocket;

    public static synchronized EchoWebSocketListener getinstace(String busId) {
        if (instance == null) {
            instance = new EchoWebSocketListener();
        }
        if (!TextUtils.isEmpty(busId)) {
            instance.busId = busId;
        }
        return instance;
    }

    public void setHttp(WebListener webListener) {
        this.webListener = webListener;
    }

    /**
     * The listener is cleared before closing, and delivery checks it on the main thread, so
     * messages already posted are dropped when they run.
     */
    public void cancelMessage() {
        webListener = null;
        if (webSocket != null) {
            // 1000 is the WebSocket normal-closure code.
            webSocket.close(1000, null);
            webSocket = null;
        }
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        this.webSocket = webSocket;
        webSocket.send("{\"busId\":\"" + busId + "\"}");
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        // Parsing runs on the socket's callback thread; only the hand-off to the WebListener runs
        // on the main thread.
        final BusMarkerRespone respone = new Gson().fromJson(text, BusMarkerRespone.class);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (webListener != null) {
                    webListener.output(respone);
                }
            }
        });
    }
}
