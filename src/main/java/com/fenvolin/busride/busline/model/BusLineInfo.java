/*
 * Describes one line as seen from a station, split into a positive and a negative direction. Each
 * direction has its own line id, next and end station names, a stop count from the current station
 * and a list of BusItem buses. BusItem holds one bus's id, type, order, arrived, coordinates,
 * preTime and rate. Java serialization of an instance also writes its bus lists, so the List
 * objects passed to the setters must be serializable too.
 */
package com.fenvolin.busride.busline.model;

import java.io.Serializable;
import java.util.List;

public class BusLineInfo implements Serializable {


    /**
     * A fixed version id keeps previously serialized instances readable after recompiling, as long
     * as the fields stay compatible.
     */
    private static final long serialVersionUID = -7438681881607076729L;

    private String lineName;

    /**
     * The positive fields mirror the negative ones below. A getter for one direction never falls
     * back to the other, so a direction that was never set returns null names and ids and 0 stops.
     */
    private String positiveLineId;
    private String positiveNextStationName;
    /**
     * An int that defaults to 0, so an unset count cannot be told apart from a count of zero.
     */
    private int positiveStopsFromCurrentStation;
    private String positiveEndStationName;
    /**
     * Null until setPositiveBusList runs; the setter stores the caller's list, so later changes to
     * that list show through the getter.
     */
    private List<BusItem> positiveBusList;

    private String negativeLineId;
    private String negativeNextStationName;
    private String negativeEndStationName;
    private int negativeStopsFromCurrentStation;
    private List<BusItem> negativeBusList;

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

    public int getPositiveStopsFromCurrentStation() {
        return positiveStopsFromCurrentStation;
    }

    public void setPositiveStopsFromCurrentStation(int positiveStopsFromCurrentStation) {
        this.positiveStopsFromCurrentStation = positiveStopsFromCurrentStation;
    }

    public String getPositiveEndStationName() {
        return positiveEndStationName;
    }

    public void setPositiveEndStationName(String positiveEndStationName) {
        this.positiveEndStationName = positiveEndStationName;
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

    public int getNegativeStopsFromCurrentStation() {
        return negativeStopsFromCurrentStation;
    }

    public void setNegativeStopsFromCurrentStation(int negativeStopsFromCurrentStation) {
        this.negativeStopsFromCurrentStation = negativeStopsFromCurrentStation;
    }

    public List<BusItem> getPositiveBusList() {
        return positiveBusList;
    }

    public void setPositiveBusList(List<BusItem> positiveBusList) {
        this.positiveBusList = positiveBusList;
    }

    public List<BusItem> getNegativeBusList() {
        return negativeBusList;
    }

    public void setNegativeBusList(List<BusItem> negativeBusList) {
        this.negativeBusList = negativeBusList;
    }

    /**
     * Static, so a BusItem holds no reference to an outer BusLineInfo and serializes on its own,
     * with its own version id.
     */
    public static class BusItem implements Serializable {
        private static final long serialVersionUID = -8732053270044979765L;
        private String busId;
        private String busType;
        private String busOrder;
        private String arrived;
        /**
         * Longitude and latitude are kept as strings exactly as set; nothing here parses or checks
         * them.
         */
        private String longitude;
        private String latitude;
        /**
         * The only int field in BusItem, so it reads as 0 when never set, while every other field
         * reads as null.
         */
        private int preTime;
        private String rate;

        public String getBusId() {
            return busId;
        }

        public void setBusId(String busId) {
            this.busId = busId;
        }


        public String getBusType() {
            return busType;
        }

        public void setBusType(String busType) {
            this.busType = busType;
        }

        public String getBusOrder() {
            return busOrder;
        }

        public void setBusOrder(String busOrder) {
            this.busOrder = busOrder;
        }

        public String getArrived() {
            return arrived;
        }

        public void setArrived(String arrived) {
            this.arrived = arrived;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public int getPreTime() {
            return preTime;
        }

        public void setPreTime(int preTime) {
            this.preTime = preTime;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }
    }
}
