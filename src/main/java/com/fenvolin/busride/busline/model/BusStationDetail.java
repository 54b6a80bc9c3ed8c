/*
 * Holds a line name, an up and a down direction, and order and type strings. Each direction has a
 * line id, a next station name and an int distance. The class is Parcelable, and both CREATOR and
 * writeToParcel go through ParcelableUtil, so the two must keep using that helper to stay in step.
 */
package com.fenvolin.busride.busline.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvolin.common.utils.ParcelableUtil;

public class BusStationDetail implements Parcelable {

    public static final Creator<BusStationDetail> CREATOR = ParcelableUtil.CREATOR(BusStationDetail.class);

    private String lineName;

    /**
     * The up fields mirror the down fields below; each direction is set on its own, and nothing
     * checks that both are filled.
     */
    private String upLineId;
    private String upLineNextStationName;
    /**
     * Defaults to 0, so an unset distance cannot be told apart from a distance of zero; the down
     * distance works the same way.
     */
    private int upLineDistance;

    private String downLineId;
    private String downLineNextStationName;
    private int downLineDistance;

    private String order;
    private String type;

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getUpLineId() {
        return upLineId;
    }

    public void setUpLineId(String upLineId) {
        this.upLineId = upLineId;
    }

    public String getUpLineNextStationName() {
        return upLineNextStationName;
    }

    public void setUpLineNextStationName(String upLineNextStationName) {
        this.upLineNextStationName = upLineNextStationName;
    }

    public int getUpLineDistance() {
        return upLineDistance;
    }

    public void setUpLineDistance(int upLineDistance) {
        this.upLineDistance = upLineDistance;
    }

    public String getDownLineId() {
        return downLineId;
    }

    public void setDownLineId(String downLineId) {
        this.downLineId = downLineId;
    }

    public String getDownLineNextStationName() {
        return downLineNextStationName;
    }

    public void setDownLineNextStationName(String downLineNextStationName) {
        this.downLineNextStationName = downLineNextStationName;
    }

    public int getDownLineDistance() {
        return downLineDistance;
    }

    public void setDownLineDistance(int downLineDistance) {
        this.downLineDistance = downLineDistance;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableUtil.writeToParcel(this, dest, flags);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, so the parcel contents carry no
        // special flags.
        return 0;
    }
}
