/*
 * Plain bean for one line record: id, name, start and end names, line name, direction and city
 * code, plus a query count and last query time that callers maintain. It is neither Serializable
 * nor Parcelable. queryTimes is a primitive int, so a new record starts at 0 and only grows if
 * callers increment it. lastQueryTime is a string whose format is up to the writer.
 */
package com.fenvolin.busride.busline.model;

public class BusEntity {
    private String id;
    private String name;
    private String startName;
    private String endName;
    private String lineName;
    private String direction;
    private int queryTimes;
    private String lastQueryTime;
    private String cityCode;
    /**
     * Unlike the string type fields of other beans here, this one is a boolean, so it defaults to
     * false.
     */
    private boolean type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartName() {
        return startName;
    }

    public void setStartName(String startName) {
        this.startName = startName;
    }

    public String getEndName() {
        return endName;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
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

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public boolean isType() {
        return type;
    }

    public void setType(boolean type) {
        this.type = type;
    }

    /**
     * Returns the same field as isType, so the two accessors always agree.
     */
    public boolean type() {
        return type;
    }

}
