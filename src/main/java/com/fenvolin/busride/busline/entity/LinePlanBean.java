/*
 * Holds the summary of one route plan for display: titles, a side tag, duration, segment count,
 * walking distance and cost. It is a plain holder with no checks, and unlike the other entity
 * classes here it does not implement Serializable.
 */
package com.fenvolin.busride.busline.entity;

public class LinePlanBean {
    //线路名称
    private String title;
    //首末站
    private String subTitle;
    //右侧标签
    private String rightTag;
    //耗时 分钟
    private long timeMinutes;
    //经过路段个数
    private int steps;
    //步行距离
    private float walkDistance;
    //价格
    private float cost;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getRightTag() {
        return rightTag;
    }

    public void setRightTag(String rightTag) {
        this.rightTag = rightTag;
    }

    /**
     * Returned as stored; no unit conversion happens here.
     */
    public long getTimeMinutes() {
        return timeMinutes;
    }

    public void setTimeMinutes(long timeMinutes) {
        this.timeMinutes = timeMinutes;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public float getWalkDistance() {
        return walkDistance;
    }

    public void setWalkDistance(float walkDistance) {
        this.walkDistance = walkDistance;
    }

    /**
     * cost is a float, so any rounding for display is left to the caller.
     */
    public float getCost() {
        return cost;
    }

    public void setCost(float cost) {
        this.cost = cost;
    }
}
