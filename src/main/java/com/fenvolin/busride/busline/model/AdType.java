/*
 * Holds the fields shared by AdLine, AdLocation, AdNormal and AdStop, none of which adds anything.
 * Every subclass therefore carries the same line number, stop name, jingdu/weidu point and radius,
 * whether or not it uses them. The point values are doubles and radius is an int, so when unset
 * they read 0 rather than null.
 */
package com.fenvolin.busride.busline.model;

public class AdType {
    private String cid;
    /**
     * This is a string, not a boolean, so the values it can take are decided by whoever fills it.
     */
    private String isClose;
    private String codeName;
    private String lineNumber;
    private String stopName;
    private double jingdu;
    private double weidu;
    private int radius;
    /**
     * This string is independent of which subclass the object is, and nothing here keeps the two
     * in step.
     */
    private String type;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getIsClose() {
        return isClose;
    }

    public void setIsClose(String isClose) {
        this.isClose = isClose;
    }

    public String getCodeName() {
        return codeName;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    public String getLineNumber() {
        return lineNumber;
    }

    public void setLineNumber(String lineNumber) {
        this.lineNumber = lineNumber;
    }

    public String getStopName() {
        return stopName;
    }

    public void setStopName(String stopName) {
        this.stopName = stopName;
    }

    public double getJingdu() {
        return jingdu;
    }

    public void setJingdu(double jingdu) {
        this.jingdu = jingdu;
    }

    public double getWeidu() {
        return weidu;
    }

    public void setWeidu(double weidu) {
        this.weidu = weidu;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


}
