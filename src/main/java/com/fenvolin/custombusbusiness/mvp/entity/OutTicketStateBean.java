/*
 * Wraps a ticket-issuing result, holding the class nature and issuing state as strings, and offers
 * boolean checks of the state against three codes.
 */
package com.fenvolin.custombusbusiness.mvp.entity;

import android.text.TextUtils;

public class OutTicketStateBean{
    /**
     * 班次性质（1：定制的  0：普通的）
     */
    private String classNature;
    /**
     * 出票状态(0:出票失败 1:出票成功 2：待出票)
     */
    private String outTicketState;

    /**
     * These codes are compared by value through TextUtils.equals, not by reference.
     */
    private static String OUT_TICKET_FAIL = "0";
    private static String OUT_TICKET_SUCCESS = "1";
    private static String OUT_STANDING_TICKET = "2";

    public String getClassNature() {
        return classNature;
    }

    public void setClassNature(String classNature) {
        this.classNature = classNature;
    }

    public String getOutTicketState() {
        return outTicketState;
    }

    public void setOutTicketState(String outTicketState) {
        this.outTicketState = outTicketState;
    }

    /**
     * TextUtils.equals accepts null, so a null or unrecognised outTicketState makes all three
     * checks return false instead of throwing.
     */
    public boolean asOutstandingTicke(){
        return TextUtils.equals(OUT_STANDING_TICKET, outTicketState);
    }
    public boolean asOutTicketSuccess(){
        return TextUtils.equals(OUT_TICKET_SUCCESS, outTicketState);
    }
    public boolean asOutTicketFail(){
        return TextUtils.equals(OUT_TICKET_FAIL, outTicketState);
    }
}
