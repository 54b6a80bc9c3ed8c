/*
 * Bundles a line's base data, its stops and its live buses into one object. Gson fills them from
 * the keys lineDetailBaseDto, stopDetailList and lineBusDtoList, which differ from the field
 * names.
 */
package com.fenvolin.busride.busline.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class BusLineDetailInfo implements Serializable {

	/**
	 * A fixed version id keeps Java deserialization from rejecting stored data when the class is
	 * recompiled.
	 */
	private static final long serialVersionUID = 5257723215778156999L;

    @SerializedName("lineDetailBaseDto")
    private BusLine line;

	@SerializedName("stopDetailList")
	private ArrayList<BusStop> busStops;
	
	@SerializedName("lineBusDtoList")
	private ArrayList<BusLive> busLiveList;


	public ArrayList<BusLive> getBusLiveList() {
		return busLiveList;
	}

	public void setBusLiveList(ArrayList<BusLive> busLiveList) {
		this.busLiveList = busLiveList;
	}

	public ArrayList<BusStop> getBusStops() {
		return busStops;
	}

	public void setBusStops(ArrayList<BusStop> busStops) {
		this.busStops = busStops;
	}
	
	public BusLine getLine() {
		return line;
	}

	public void setLine(BusLine line) {
		this.line = line;
	}


}
