package com.alipay.mobile.common.logging.api.monitor;

/** Stand-in for mPaaS Performance: one monitor record. */
public class Performance {
    private String subType, param1, param2, param3;

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }

    public void setParam3(String param3) {
        this.param3 = param3;
    }

    @Override
    public String toString() {
        return subType + " " + param1 + " " + param2 + " " + param3;
    }
}
