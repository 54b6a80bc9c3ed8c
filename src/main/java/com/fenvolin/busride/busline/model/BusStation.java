/*
 * Pairs a stop, which Gson reads from the JSON key stopDto, with a list of BusLineInfo read from
 * the key lineList. Both stay null until Gson or a setter fills them.
 */
package com.fenvolin.busride.busline.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BusStation implements Serializable {

	private static final long serialVersionUID = 2036732291024079058L;

	@SerializedName("stopDto")
	private BusStop busStop;
	
	private List<BusLineInfo> lineList;

	public List<BusLineInfo> getLineList() {
		return lineList;
	}

	public void setLineList(List<BusLineInfo> lineList) {
		this.lineList = lineList;
	}

	public BusStop getBusStop() {
		return busStop;
	}

	public void setBusStop(BusStop busStop) {
		this.busStop = busStop;
	}
	
}
