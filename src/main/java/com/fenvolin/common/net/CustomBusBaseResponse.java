/*
 * Generic reply wrapper whose body is always a list, with helpers that test the result code.
 */
package com.fenvolin.common.net;

import java.util.List;

/**
 * Envelope of every customBusServer reply: {resultCode, resultMsg, body: [...]}.
 */
public class CustomBusBaseResponse<T> {
    private String resultCode;
    private String resultMsg;
    private List<T> body;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public List<T> getBody() {
        return body;
    }

    /**
     * Both helpers compare from the literal side, so a null resultCode makes both return false.
     */
    public boolean asSuccessful() {
        return "00000".equals(resultCode);
    }

    public boolean asLineUnExist() {
        return "30080".equals(resultCode);
    }
}
