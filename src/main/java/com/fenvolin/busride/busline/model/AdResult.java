/*
 * Groups ad lists by kind (normal, line, stop and location) plus a plain Ad list, each with a
 * matching getter and setter; the class has no serialization interface and no logic of its own.
 */
package com.fenvolin.busride.busline.model;

import java.util.List;

public class AdResult {

    /**
     * Every list here, including ad further down, stays null until its setter runs, so readers
     * must check for null before iterating.
     */
    private List<AdNormal> normal;

    private List<AdLine> line;

    private List<AdStop> stop;

    private List<AdLocation> location;

    public List<AdNormal> getNormal() {
        return normal;
    }

    public void setNormal(List<AdNormal> normal) {
        this.normal = normal;
    }

    public List<AdLine> getLine() {
        return line;
    }

    public void setLine(List<AdLine> line) {
        this.line = line;
    }

    public List<AdStop> getStop() {
        return stop;
    }

    public void setStop(List<AdStop> stop) {
        this.stop = stop;
    }

    public List<AdLocation> getLocation() {
        return location;
    }

    public void setLocation(List<AdLocation> location) {
        this.location = location;
    }

    private List<Ad> ad;

    public List<Ad> getAd() {
        return ad;
    }

    public void setAd(List<Ad> ad) {
        this.ad = ad;
    }

}
