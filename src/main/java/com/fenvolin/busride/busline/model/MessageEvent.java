/*
 * Carries a latitude, a longitude and a message type, all fixed at construction because the class
 * has no setters.
 */
package com.fenvolin.busride.busline.model;

public class MessageEvent {

    private double lat;

    private double lng;

    private int msgType;

    public MessageEvent(double lat, double lng, int msgType) {
        this.lat = lat;
        this.lng = lng;
        this.msgType = msgType;
    }

    /**
     * Leaves lat and lng at 0.0, so an event built with only a type reads as coordinates 0.0, 0.0.
     */
    public MessageEvent(int msgType) {
        this.msgType = msgType;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public int getMsgType() {
        return msgType;
    }

}
