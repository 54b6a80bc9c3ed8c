/*
 * Wraps a map SDK BusStep with four display flags for the plan list. The constructor copies the
 * bus line and walk segment from the given step. A null step gives an empty step with every flag
 * false.
 */
package com.fenvolin.busride.busline.utils;

import com.amap.api.services.route.BusStep;

/** A step of a bus plan marked as walk, bus, start or end, for the plan detail list. */
public class SchemeBusStep extends BusStep {
    /**
     * The four flags are set independently; nothing here keeps them exclusive, so the caller
     * decides which combination a step carries.
     */
    private boolean isWalk = false;
    private boolean isBus = false;
    private boolean isStart = false;
    private boolean isEnd = false;

    public SchemeBusStep(BusStep step) {
        if (step != null) {
            this.setBusLine(step.getBusLine());
            this.setWalk(step.getWalk());
        }
    }

    public boolean isWalk() {
        return isWalk;
    }

    /**
     * Overloads the inherited setWalk that takes a walk segment; this version only sets the flag.
     */
    public void setWalk(boolean isWalk) {
        this.isWalk = isWalk;
    }

    public boolean isBus() {
        return isBus;
    }

    public void setBus(boolean isBus) {
        this.isBus = isBus;
    }

    public boolean isStart() {
        return isStart;
    }

    public void setStart(boolean isStart) {
        this.isStart = isStart;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }
}
