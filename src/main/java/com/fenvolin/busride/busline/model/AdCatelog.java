/*
 * Holds a closeable string and a list of Ad entries, and moves them across Android parcels. Both
 * directions go through ParcelableUtil, so CREATOR and writeToParcel must keep using that same
 * helper to stay in step.
 */
package com.fenvolin.busride.busline.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvolin.common.utils.ParcelableUtil;

import java.util.ArrayList;
import java.util.List;

public class AdCatelog implements Parcelable {

    public static final Creator<AdCatelog> CREATOR = ParcelableUtil.CREATOR(AdCatelog.class);

    private String closeable = "";

    /**
     * Starts as an empty list so addAd works on a fresh instance; after setAdlist, addAd appends
     * to the caller's own list, because the reference is stored as given.
     */
    private List<Ad> adlist = new ArrayList<>();

    public String getCloseable() {
        return closeable;
    }

    public void setCloseable(String closeable) {
        this.closeable = closeable;
    }

    public List<Ad> getAdlist() {
        return adlist;
    }

    public void setAdlist(List<Ad> adlist) {
        this.adlist = adlist;
    }

    public void addAd(Ad ad) {
        this.adlist.add(ad);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableUtil.writeToParcel(this, dest, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
