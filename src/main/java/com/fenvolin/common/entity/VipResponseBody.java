package com.fenvolin.common.entity;

/**
 * Reply of the VIP score server to an event: {success, data}.
 */
public class VipResponseBody<T> {
    private boolean success;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }
}
