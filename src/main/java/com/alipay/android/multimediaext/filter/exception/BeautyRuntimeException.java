package com.alipay.android.multimediaext.filter.exception;

/** A beautify failure with its (negative) error code. */
public class BeautyRuntimeException extends RuntimeException {
    public final int code;

    public BeautyRuntimeException(int code) {
        super("beauty error " + code);
        this.code = code;
    }
}
