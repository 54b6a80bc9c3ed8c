/*
 * Parcelable record of a favourite line at a stop. It combines identity (line, stop, city), a
 * position (jingdu, weidu), alert settings (sound, vibration, ring) and usage counters. The Parcel
 * constructor and writeToParcel must list the fields in the same order, because a parcel stores
 * bare values with no names. The nested BusLine is carried by Java serialization rather than field
 * by field. openService, the only boolean, travels as a single byte.
 */
package com.fenvolin.busride.busline.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A favourite line at one stop (table buslinecollected), also the element of the favorites answer
 * (lineId, stopId, stopNum). stopNum "-4" leaves the shown text unchanged.
 */
public class BusLineCollected implements Parcelable {
    private String lineId;
    private String stopId;
    private int direction;
    private String phone;
    private double jingdu;
    private double weidu;
    private int order;
    /**
     * upload and isDeleted are int flags, not booleans. They default to 0 on a new object and
     * travel as plain ints in the parcel.
     */
    private int upload;
    private String cityCode;
    private int isDeleted;
    private String lastQueryTime;
    private int queryTimes;
    private String currentStopName;
    /**
     * This int is written and read at the same position in both parcel methods. Renaming it is
     * harmless, but moving it in only one method is not.
     */
    private int earilierStop;
    private String soundName;
    private String soundPath;
    private int vibrationCounts;
    private String isInnerRing;
    private String ringId;
    private String lineName;
    private String endStopName;
    /**
     * The line travels through the parcel with writeSerializable, which is why BusLine implements
     * Serializable. A null line is written and read back as null.
     */
    private BusLine busLine;
    /**
     * This default also survives parceling, because stopNum is written and read like any other
     * string. A freshly built object carries "-4" until a real value is set.
     */
    private String stopNum = "-4";
    /**
     * Parcel gets no boolean here, so the value goes out as a byte: 1 for true and 0 for false. On
     * reading, any non-zero byte means true.
     */
    private boolean openService;

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getStopId() {
        return stopId;
    }

    public void setStopId(String stopId) {
        this.stopId = stopId;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getUpload() {
        return upload;
    }

    public void setUpload(int upload) {
        this.upload = upload;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getLastQueryTime() {
        return lastQueryTime;
    }

    public void setLastQueryTime(String lastQueryTime) {
        this.lastQueryTime = lastQueryTime;
    }

    public int getQueryTimes() {
        return queryTimes;
    }

    public void setQueryTimes(int queryTimes) {
        this.queryTimes = queryTimes;
    }

    public String getCurrentStopName() {
        return currentStopName;
    }

    public void setCurrentStopName(String currentStopName) {
        this.currentStopName = currentStopName;
    }

    public int getEarilierStop() {
        return earilierStop;
    }

    public void setEarilierStop(int earilierStop) {
        this.earilierStop = earilierStop;
    }

    public String getSoundName() {
        return soundName;
    }

    public void setSoundName(String soundName) {
        this.soundName = soundName;
    }

    public String getSoundPath() {
        return soundPath;
    }

    public void setSoundPath(String soundPath) {
        this.soundPath = soundPath;
    }

    public int getVibrationCounts() {
        return vibrationCounts;
    }

    public void setVibrationCounts(int vibrationCounts) {
        this.vibrationCounts = vibrationCounts;
    }

    public String getIsInnerRing() {
        return isInnerRing;
    }

    public void setIsInnerRing(String isInnerRing) {
        this.isInnerRing = isInnerRing;
    }

    public String getRingId() {
        return ringId;
    }

    public void setRingId(String ringId) {
        this.ringId = ringId;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getEndStopName() {
        return endStopName;
    }

    public void setEndStopName(String endStopName) {
        this.endStopName = endStopName;
    }

    public BusLine getBusLine() {
        return busLine;
    }

    public void setBusLine(BusLine busLine) {
        this.busLine = busLine;
    }

    public String getStopNum() {
        return stopNum;
    }

    public void setStopNum(String stopNum) {
        this.stopNum = stopNum;
    }

    public boolean isOpenService() {
        return openService;
    }

    public void setOpenService(boolean openService) {
        this.openService = openService;
    }

    /**
     * Leaves every field at its default except stopNum, which starts at "-4". Callers build an
     * instance this way and fill it through the setters.
     */
    public BusLineCollected() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. If a field is added, removed or
     * moved in one method but not the other, every later value shifts. For example, swapping
     * direction and phone here would read a string slot as an int.
     */
    protected BusLineCollected(Parcel in) {
        lineId = in.readString();
        stopId = in.readString();
        direction = in.readInt();
        phone = in.readString();
        jingdu = in.readDouble();
        weidu = in.readDouble();
        order = in.readInt();
        upload = in.readInt();
        cityCode = in.readString();
        isDeleted = in.readInt();
        lastQueryTime = in.readString();
        queryTimes = in.readInt();
        currentStopName = in.readString();
        earilierStop = in.readInt();
        soundName = in.readString();
        soundPath = in.readString();
        vibrationCounts = in.readInt();
        isInnerRing = in.readString();
        ringId = in.readString();
        lineName = in.readString();
        endStopName = in.readString();
        busLine = (BusLine) in.readSerializable();
        stopNum = in.readString();
        openService = in.readByte() != 0;
    }

    /**
     * Writes all 24 fields in the order the Parcel constructor reads them. The flags argument is
     * not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lineId);
        dest.writeString(stopId);
        dest.writeInt(direction);
        dest.writeString(phone);
        dest.writeDouble(jingdu);
        dest.writeDouble(weidu);
        dest.writeInt(order);
        dest.writeInt(upload);
        dest.writeString(cityCode);
        dest.writeInt(isDeleted);
        dest.writeString(lastQueryTime);
        dest.writeInt(queryTimes);
        dest.writeString(currentStopName);
        dest.writeInt(earilierStop);
        dest.writeString(soundName);
        dest.writeString(soundPath);
        dest.writeInt(vibrationCounts);
        dest.writeString(isInnerRing);
        dest.writeString(ringId);
        dest.writeString(lineName);
        dest.writeString(endStopName);
        dest.writeSerializable(busLine);
        dest.writeString(stopNum);
        dest.writeByte((byte) (openService ? 1 : 0));
    }

    /**
     * 0 tells the platform that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this public static field, which the platform finds by name to rebuild
     * objects and to size arrays of them.
     */
    public static final Creator<BusLineCollected> CREATOR = new Creator<BusLineCollected>() {
        @Override
        public BusLineCollected createFromParcel(Parcel in) {
            return new BusLineCollected(in);
        }

        @Override
        public BusLineCollected[] newArray(int size) {
            return new BusLineCollected[size];
        }
    };

}
