/*
 * Serializable bean for one live bus on a line: car id and type, an order, an arrived value, a bus
 * count, a pre-time, a rate, and a point given as jingdu and weidu. All are plain fields with no
 * checks. Only preTime can be null.
 */
package com.fenvolin.busride.busline.model;

import java.io.Serializable;

public class BusLive implements Serializable {
    private String carId;
    private String busType;
    private int order;
    /**
     * This is an int, not a boolean, so any value the source sends is kept as it is.
     */
    private int arrived;
    private int busNum;
    /**
     * Boxed so it can be null when no value is known, whereas the int fields read 0 when unset.
     * Unboxing a null into an int throws NullPointerException.
     */
    private Integer preTime;
    private String rate;
    private double jingdu;
    private double weidu;

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getBusType() {
        return busType;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getArrived() {
        return arrived;
    }

    public void setArrived(int arrived) {
        this.arrived = arrived;
    }

    public int getBusNum() {
        return busNum;
    }

    public void setBusNum(int busNum) {
        this.busNum = busNum;
    }

    public Integer getPreTime() {
        return preTime;
    }

    public void setPreTime(Integer preTime) {
        this.preTime = preTime;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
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


}
