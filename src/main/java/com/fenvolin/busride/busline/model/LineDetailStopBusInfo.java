/*
 * Holds two BusLive lists, which Gson fills from the keys lineBusDtoList and lineDetailDto.
 */
package com.fenvolin.busride.busline.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class LineDetailStopBusInfo implements Serializable {

	private static final long serialVersionUID = 7052817316290990456L;

	@SerializedName("lineBusDtoList")
	private ArrayList<BusLive> busLiveList;

	@SerializedName("lineDetailDto")
	private ArrayList<BusLive> busLiveDetailList;
	
	public ArrayList<BusLive> getBusLiveList() {
		return busLiveList;
	}

	public void setBusLiveList(ArrayList<BusLive> busLiveList) {
		this.busLiveList = busLiveList;
	}

	/**
	 * These accessors, named with DetaiList, read and write busLiveDetailList; the setter's
	 * parameter is named busLiveList but does not touch the busLiveList field.
	 */
	public ArrayList<BusLive> getBusLiveDetaiList() {
		return busLiveDetailList;
	}

	public void setBusLiveDetaiList(ArrayList<BusLive> busLiveList) {
		this.busLiveDetailList = busLiveList;
	}


}
