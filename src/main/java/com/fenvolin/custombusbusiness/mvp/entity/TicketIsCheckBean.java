/*
 * Read-only check result: a boolean outcome that is false when absent, and a message.
 */
package com.fenvolin.custombusbusiness.mvp.entity;


public class TicketIsCheckBean {
    private boolean resultFlag;
    private String msg;
    public boolean isResultFlag() { return resultFlag; }
    public String getMsg() { return msg; }
}
