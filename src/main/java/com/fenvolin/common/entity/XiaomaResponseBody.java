/*
 * Generic reply envelope with a static check that a Retrofit response is usable before its data is
 * read.
 */
package com.fenvolin.common.entity;

import retrofit2.Response;

/**
 * Envelope of the Xiaoma (bus) server replies: {success, data, msg: {code, message}}.
 */
public class XiaomaResponseBody<T> {
    private boolean success;
    private T data;
    private Msg msg;

    /**
     * The checks short-circuit left to right, so body() is dereferenced only once it is known to
     * be non-null. An HTTP 2xx reply whose success flag is false still counts as invalid.
     */
    public static boolean isResponseValid(Response<? extends XiaomaResponseBody> response) {
        return response != null && response.isSuccessful() && response.body() != null && response.body().isSuccess();
    }

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }

    public Msg getMsg() {
        return msg;
    }

    public static class Msg {
        private String code;
        private String message;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
