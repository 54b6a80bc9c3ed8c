/*
 * Describes one bus line for Gson and Java serialization: its id, number, name, end stops,
 * direction, service times, price and stop count. SerializedName maps JSON keys onto differently
 * named fields, and the string setters trim their input. A hand-written Parcelable creator
 * rebuilds an instance from a parcel in a fixed field order.
 */
package com.fenvolin.busride.busline.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BusLine implements Serializable {


    private String lineId;
    private String lineNo;

    private String lineName;
    /**
     * Gson fills this from the JSON key startStop, and the next field from endStop; Gson writes
     * fields directly, so values it sets are not trimmed the way the setters trim.
     */
    @SerializedName("startStop")
    private String startStopName;
    @SerializedName("endStop")
    private String endStopName;

    private String beBus;

    private int lineDirection;
    /**
     * The three time fields start as empty strings, but passing null to their setters stores null,
     * so callers cannot count on a non-null value.
     */
    @SerializedName("earlyHour")
    private String firstTime = "";
    @SerializedName("lastHour")
    private String lastTime = "";
    @SerializedName("departureTime")
    private String intervalTime = "";

    private String price;
    /**
     * Read from the JSON key direction, not from a key named reverseId.
     */
    @SerializedName("direction")
    private String reverseId;
    private int stopsNum;


    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }


    public String getReverseId() {
        return reverseId;
    }

    public void setReverseId(String reverseId) {
        this.reverseId = reverseId;
    }

    public void setStopsNum(int stopsNum) {
        this.stopsNum = stopsNum;
    }

    public String getBeBus() {
        return beBus;
    }

    public void setBeBus(String beBus) {
        this.beBus = beBus;
    }

    public String getLineId() {
        return lineId;
    }

    /**
     * Trims surrounding spaces, so " 8 " is stored as "8"; null is kept as null rather than turned
     * into an empty string, and the other string setters here follow the same rule.
     */
    public void setLineId(String lineId) {
        this.lineId = lineId == null ? null : lineId.trim();
    }

    public String getLineNo() {
        return lineNo;
    }

    public void setLineNo(String lineNo) {
        this.lineNo = lineNo == null ? null : lineNo.trim();
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName == null ? null : lineName.trim();
    }

    public String getStartStopName() {
        return startStopName;
    }

    public void setStartStopName(String startStopName) {
        this.startStopName = startStopName == null ? null : startStopName.trim();
    }

    public String getEndStopName() {
        return endStopName;
    }

    public void setEndStopName(String endStopName) {
        this.endStopName = endStopName == null ? null : endStopName.trim();
    }

    public int getLineDirection() {
        return lineDirection;
    }

    public void setLineDirection(int lineDirection) {
        this.lineDirection = lineDirection;
    }

    public String getFirstTime() {
        return firstTime;
    }

    public void setFirstTime(String firstTime) {
        this.firstTime = firstTime == null ? null : firstTime.trim();
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime == null ? null : lastTime.trim();
    }

    public String getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(String intervalTime) {
        this.intervalTime = intervalTime == null ? null : intervalTime.trim();
    }

    /**
     * Boxes the int field, so it never returns null; a count that was never set reads as 0.
     */
    public Integer getStopsNum() {
        return stopsNum;
    }

    /**
     * Overloads the int setter; the argument must not be null, because it is unboxed into the int
     * field.
     */
    public void setStopsNum(Integer stopsNum) {
        this.stopsNum = stopsNum;
    }

    /**
     * Reads lineId, lineNo, lineName, the two stop names, the direction int, the three time
     * strings and the stopsNum int in exactly this order, so whatever writes the parcel must use
     * the same order. beBus, price and reverseId are not read and stay null.
     */
    public static final Parcelable.Creator<BusLine> CREATOR = new Parcelable.Creator<BusLine>() {
        @Override
        public BusLine createFromParcel(Parcel in) {
            BusLine busLine = new BusLine();
            busLine.lineId = in.readString();
            busLine.lineNo = in.readString();
            busLine.lineName = in.readString();
            busLine.startStopName = in.readString();
            busLine.endStopName = in.readString();

            busLine.lineDirection = in.readInt();
            busLine.firstTime = in.readString();
            busLine.lastTime = in.readString();
            busLine.intervalTime = in.readString();

            busLine.stopsNum = in.readInt();

            return busLine;
        }

        @Override
        public BusLine[] newArray(int size) {
            return new BusLine[size];
        }
    };
}
