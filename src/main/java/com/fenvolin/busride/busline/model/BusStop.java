/*
 * Parcelable stop on a line that carries its position, its place in the line, a collected mark,
 * and live data about arrived and approaching buses. The Parcel constructor and writeToParcel must
 * keep the same field order. The two predicted times are boxed Integers sent with writeValue, so
 * null survives the round trip. Equality and hashing use only stopId and order, so all the live
 * and display fields can change without affecting set membership or list lookup. Changing stopId
 * or order is different: it alters the identity.
 */
package com.fenvolin.busride.busline.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A stop of a line with the buses at and coming to it (stopDetailList / stopDto). */
public class BusStop implements Parcelable {
    private String stopId;
    private String stopName;
    private double longitude;
    private double latitude;
    /**
     * order is part of the identity. The same stopId at order 3 and at order 12 counts as two
     * different stops.
     */
    private int order;
    /**
     * This flag is not part of equals, so toggling it does not change which set entry or list
     * index a stop matches.
     */
    private boolean collected;
    private String metro;
    private String stopTag;
    private int arrivedBusCount;
    private int willArriveBusCount;
    private String arrivedBusType;
    private String willArriveBusType;
    /**
     * Boxed so that having no prediction can be null. writeValue records a type tag before the
     * value, which lets null pass through the parcel where writeInt could not carry it.
     */
    private Integer firstBusPreTime;
    private Integer secondBusPreTime;
    private String firstBusRate;
    private String secondBusRate;

    public String getStopId() {
        return stopId;
    }

    public void setStopId(String stopId) {
        this.stopId = stopId;
    }

    public String getStopName() {
        return stopName;
    }

    public void setStopName(String stopName) {
        this.stopName = stopName;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public String getMetro() {
        return metro;
    }

    public void setMetro(String metro) {
        this.metro = metro;
    }

    public String getStopTag() {
        return stopTag;
    }

    public void setStopTag(String stopTag) {
        this.stopTag = stopTag;
    }

    public int getArrivedBusCount() {
        return arrivedBusCount;
    }

    public void setArrivedBusCount(int arrivedBusCount) {
        this.arrivedBusCount = arrivedBusCount;
    }

    public int getWillArriveBusCount() {
        return willArriveBusCount;
    }

    public void setWillArriveBusCount(int willArriveBusCount) {
        this.willArriveBusCount = willArriveBusCount;
    }

    public String getArrivedBusType() {
        return arrivedBusType;
    }

    public void setArrivedBusType(String arrivedBusType) {
        this.arrivedBusType = arrivedBusType;
    }

    public String getWillArriveBusType() {
        return willArriveBusType;
    }

    public void setWillArriveBusType(String willArriveBusType) {
        this.willArriveBusType = willArriveBusType;
    }

    public Integer getFirstBusPreTime() {
        return firstBusPreTime;
    }

    public void setFirstBusPreTime(Integer firstBusPreTime) {
        this.firstBusPreTime = firstBusPreTime;
    }

    public Integer getSecondBusPreTime() {
        return secondBusPreTime;
    }

    public void setSecondBusPreTime(Integer secondBusPreTime) {
        this.secondBusPreTime = secondBusPreTime;
    }

    public String getFirstBusRate() {
        return firstBusRate;
    }

    public void setFirstBusRate(String firstBusRate) {
        this.firstBusRate = firstBusRate;
    }

    public String getSecondBusRate() {
        return secondBusRate;
    }

    public void setSecondBusRate(String secondBusRate) {
        this.secondBusRate = secondBusRate;
    }

    public BusStop() {
    }

    /**
     * Reads in the same order writeToParcel writes. Any change to one of the two methods must be
     * mirrored in the other.
     */
    protected BusStop(Parcel in) {
        stopId = in.readString();
        stopName = in.readString();
        longitude = in.readDouble();
        latitude = in.readDouble();
        order = in.readInt();
        // Any non-zero byte reads as true, matching the 1 or 0 written for collected.
        collected = in.readByte() != 0;
        metro = in.readString();
        stopTag = in.readString();
        arrivedBusCount = in.readInt();
        willArriveBusCount = in.readInt();
        arrivedBusType = in.readString();
        willArriveBusType = in.readString();
        // readValue returns either null or an Integer here, depending on the tag writeValue
        // stored.
        firstBusPreTime = (Integer) in.readValue(Integer.class.getClassLoader());
        secondBusPreTime = (Integer) in.readValue(Integer.class.getClassLoader());
        firstBusRate = in.readString();
        secondBusRate = in.readString();
    }

    /**
     * Writes all 16 fields in the order the Parcel constructor reads them. The flags argument is
     * unused.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stopId);
        dest.writeString(stopName);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
        dest.writeInt(order);
        dest.writeByte((byte) (collected ? 1 : 0));
        dest.writeString(metro);
        dest.writeString(stopTag);
        dest.writeInt(arrivedBusCount);
        dest.writeInt(willArriveBusCount);
        dest.writeString(arrivedBusType);
        dest.writeString(willArriveBusType);
        dest.writeValue(firstBusPreTime);
        dest.writeValue(secondBusPreTime);
        dest.writeString(firstBusRate);
        dest.writeString(secondBusRate);
    }

    /**
     * 0 means that no file descriptors are in the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this public static field for the platform to rebuild BusStop objects
     * from a parcel.
     */
    public static final Creator<BusStop> CREATOR = new Creator<BusStop>() {
        @Override
        public BusStop createFromParcel(Parcel in) {
            return new BusStop(in);
        }

        @Override
        public BusStop[] newArray(int size) {
            return new BusStop[size];
        }
    };

    /** Stops are the same stop when id and order match (used in sets and indexOf). */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof rejects null, so equals(null) is false. It accepts subclasses of BusStop.
        if (!(o instanceof BusStop)) return false;
        BusStop other = (BusStop) o;
        // Two null stopIds compare equal, so two stops without ids at the same order match each
        // other.
        return order == other.order && (stopId == null ? other.stopId == null : stopId.equals(other.stopId));
    }

    /**
     * Uses the same two fields as equals, so equal stops always hash alike. For example, stopId
     * "A" (hash 65) at order 2 gives 65*31+2 = 2017. Changing either field while the stop is a
     * HashSet entry leaves it filed under the old hash.
     */
    @Override
    public int hashCode() {
        return (stopId == null ? 0 : stopId.hashCode()) * 31 + order;
    }

}
