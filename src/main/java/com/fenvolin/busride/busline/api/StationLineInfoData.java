/*
 * Holds what a selected station shows for one bus line in two directions. For each direction it
 * keeps a line id, the next and end station names, a stop count and a list of approaching buses.
 * Whether a direction exists is decided only by its line id, not by its bus list, so a direction
 * can exist with an empty or null list. BusTime describes one approaching bus and orders buses by
 * minutes to arrival, so a direction's list can be sorted soonest first. Any field may be null,
 * and nothing here fills in defaults.
 */
package com.fenvolin.busride.busline.api;

import android.text.TextUtils;

import java.util.List;

public class StationLineInfoData {

    /**
     * 正向班次
     */
    private List<BusTime> positiveBusList;
    /**
     * 反向班次
     */
    private List<BusTime> negativeBusList;
    /**
     * 正向开往
     */
    private String positiveNextStationName;
    /**
     * 正向路线id
     */
    private String positiveLineId;
    /**
     * 正向终点站
     */
    private String positiveEndStationName;
    /**
     * 正向起点站距选中站点已经过数量
     */
    private Integer positiveStopsFromCurrentStation;

    /**
     * 反向开往
     */
    private String negativeNextStationName;
    /**
     * 反向路线id
     */
    private String negativeLineId;
    /**
     * 反向终点站
     */
    private String negativeEndStationName;
    /**
     * 反向起点站距选中站点已经过数量
     */
    private Integer negativeStopsFromCurrentStation;

    /**
     * 线路名称
     */
    private String lineName;

    /**
     * The first and last service hours are kept as raw strings; nothing in this class parses or
     * checks them.
     */
    private String earlyHour;
    private String lastHour;

    public String getEarlyHour() {
        return earlyHour;
    }

    public void setEarlyHour(String earlyHour) {
        this.earlyHour = earlyHour;
    }

    public String getLastHour() {
        return lastHour;
    }

    public void setLastHour(String lastHour) {
        this.lastHour = lastHour;
    }

    /**
     * Returns the held list itself, so sorting or editing the result changes this object's data.
     */
    public List<BusTime> getNegativeBusList() {
        return negativeBusList;
    }

    public void setNegativeBusList(List<BusTime> negativeBusList) {
        this.negativeBusList = negativeBusList;
    }

    public List<BusTime> getPositiveBusList() {
        return positiveBusList;
    }

    public void setPositiveBusList(List<BusTime> positiveBusList) {
        this.positiveBusList = positiveBusList;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getPositiveLineId() {
        return positiveLineId;
    }

    public void setPositiveLineId(String positiveLineId) {
        this.positiveLineId = positiveLineId;
    }

    public String getPositiveNextStationName() {
        return positiveNextStationName;
    }

    public void setPositiveNextStationName(String positiveNextStationName) {
        this.positiveNextStationName = positiveNextStationName;
    }

    public String getPositiveEndStationName() {
        return positiveEndStationName;
    }

    public void setPositiveEndStationName(String positiveEndStationName) {
        this.positiveEndStationName = positiveEndStationName;
    }

    /**
     * Because this is a boxed Integer, a missing count stays null, and unboxing it into an int
     * would throw.
     */
    public Integer getPositiveStopsFromCurrentStation() {
        return positiveStopsFromCurrentStation;
    }

    public void setPositiveStopsFromCurrentStation(Integer positiveStopsFromCurrentStation) {
        this.positiveStopsFromCurrentStation = positiveStopsFromCurrentStation;
    }

    public String getNegativeLineId() {
        return negativeLineId;
    }

    public void setNegativeLineId(String negativeLineId) {
        this.negativeLineId = negativeLineId;
    }

    public String getNegativeNextStationName() {
        return negativeNextStationName;
    }

    public void setNegativeNextStationName(String negativeNextStationName) {
        this.negativeNextStationName = negativeNextStationName;
    }

    public String getNegativeEndStationName() {
        return negativeEndStationName;
    }

    public void setNegativeEndStationName(String negativeEndStationName) {
        this.negativeEndStationName = negativeEndStationName;
    }

    public Integer getNegativeStopsFromCurrentStation() {
        return negativeStopsFromCurrentStation;
    }

    public void setNegativeStopsFromCurrentStation(Integer negativeStopsFromCurrentStation) {
        this.negativeStopsFromCurrentStation = negativeStopsFromCurrentStation;
    }

    /**
     * @return 是否有反向班次
     */
    public boolean hasNegativeDir() {
        // TextUtils.isEmpty treats null and the empty string alike, so either value means the
        // reverse direction is absent.
        return !TextUtils.isEmpty(negativeLineId);

    }

    /**
     * @return 是否有正向班次
     */
    public boolean hasPositiveDir() {
        // Applies the same rule as hasNegativeDir to the forward line id.
        return !TextUtils.isEmpty(positiveLineId);
    }

    /**
     * Ordering uses preTime only and no other field, so two different buses with equal times
     * compare as 0.
     */
    public static class BusTime implements Comparable<BusTime>{
        /**
         * 电子公里牌id
         */
        String busId;
        /**
         * 站距
         */
        String rate;
        /**
         * 车辆即将到达
         */
        String arrived;
        /**
         * 距离几分钟字段
         */
        Integer preTime;
        /**
         *到达第几站
         */
        String busOrder;
        /**
         * 车类型
         */
        String busType;
        /**
         * 纬度
         */
        String latitude;
        /**
         * 经度
         */
        String longitude;

        public String getArrived() {
            return arrived;
        }

        public void setArrived(String arrived) {
            this.arrived = arrived;
        }

        public String getBusId() {
            return busId;
        }

        public void setBusId(String busId) {
            this.busId = busId;
        }

        public String getBusOrder() {
            return busOrder;
        }

        public void setBusOrder(String busOrder) {
            this.busOrder = busOrder;
        }

        public String getBusType() {
            return busType;
        }

        public void setBusType(String busType) {
            this.busType = busType;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public Integer getPreTime() {
            return preTime;
        }

        public void setPreTime(Integer preTime) {
            this.preTime = preTime;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        /**
         * Sorts soonest arrival first, for example preTime 2 before 5. A bus whose preTime is null
         * sorts after every bus that has a time.
         */
        @Override
        public int compareTo(BusTime o) {
            // If o itself is null, reading o.preTime throws, and the catch reports the two as
            // equal instead of failing the sort.
            try {
                // Handles the null cases before any unboxing. When this is null and o is 3, it
                // gives 1 (this sorts after). When this is 3 and o is null, it gives -1. When both
                // are null, it gives 0.
                if (preTime == null || o.preTime == null) {
                    return preTime == null ? (o.preTime == null ? 0 : 1) : -1;
                }
                // Both values are non-null here, so the comparison can unbox without a null check.
                // Times 2 and 5 give -1, 5 and 2 give 1, and 4 and 4 give 0.
                if(preTime<o.preTime){
                    return -1;
                }else if(preTime>o.preTime){
                    return 1;
                }else {
                    return 0;
                }
            } catch (Exception e) {
                return 0;
            }
        }
    }
}
