/*
 * Plain bean for one start-to-end journey query: two named positions, each with its own latitude
 * and longitude, plus an int id, a query count and a last query time. Every numeric field defaults
 * to 0, so a record whose id was never set looks the same as one with id 0. Nothing here checks
 * that start and end differ or that coordinates are in range, and lastQueryTime is stored as the
 * caller gives it.
 */
package com.fenvolin.busride.busline.model;

public class Transfer {
    private int id;
    private String startPosition;
    private double startLat;
    private double startLng;
    private String endPosition;
    private double endLat;
    private double endLng;
    private String lastQueryTime;
    private int queryTimes;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(String startPosition) {
        this.startPosition = startPosition;
    }

    public double getStartLat() {
        return startLat;
    }

    public void setStartLat(double startLat) {
        this.startLat = startLat;
    }

    public double getStartLng() {
        return startLng;
    }

    public void setStartLng(double startLng) {
        this.startLng = startLng;
    }

    public String getEndPosition() {
        return endPosition;
    }

    public void setEndPosition(String endPosition) {
        this.endPosition = endPosition;
    }

    public double getEndLat() {
        return endLat;
    }

    public void setEndLat(double endLat) {
        this.endLat = endLat;
    }

    public double getEndLng() {
        return endLng;
    }

    public void setEndLng(double endLng) {
        this.endLng = endLng;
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


}
