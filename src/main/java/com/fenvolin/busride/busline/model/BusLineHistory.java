/*
 * Stores a line together with its id, a selection flag, a query count, a last-query-time string
 * and a city code. It is a plain holder with no serialization interface.
 */
package com.fenvolin.busride.busline.model;

public class BusLineHistory {

    /**
     * Kept apart from busLine; setting either one does not update the other, so callers must keep
     * them matching.
     */
    private String lineId;
    private BusLine busLine;
    private boolean isSelected;
    /**
     * Starts at 0 and changes only through setQueryTimes; nothing here increments it.
     */
    private int queryTimes;
    private String lastQueryTime;
    private String cityCode;


    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getQueryTimes() {
        return queryTimes;
    }

    public void setQueryTimes(int queryTimes) {
        this.queryTimes = queryTimes;
    }

    public String getLastQueryTime() {
        return lastQueryTime;
    }

    public void setLastQueryTime(String lastQueryTime) {
        this.lastQueryTime = lastQueryTime;
    }

    public BusLine getBusLine() {
        return busLine;
    }

    public void setBusLine(BusLine busLine) {
        this.busLine = busLine;
    }

}
