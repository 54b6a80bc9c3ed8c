package com.alipay.mobile.common.logging.api.behavor;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for mPaaS Behavor: one behaviour-log record. */
public class Behavor {
    private String behaviourPro;
    private String seedID;
    private final Map<String, String> extParams = new LinkedHashMap<String, String>();

    public void setBehaviourPro(String behaviourPro) {
        this.behaviourPro = behaviourPro;
    }

    public void setSeedID(String seedID) {
        this.seedID = seedID;
    }

    public void addExtParam(String key, String value) {
        extParams.put(key, value);
    }

    @Override
    public String toString() {
        return behaviourPro + " " + seedID + " " + extParams;
    }
}
