package com.alipay.android.phone.falcon.ar.render.cloudconfig;

/** One device's entry of a cloud device config: its content, level and the default, until flagged for update. */
public class DeviceConfig {
    public final String key;
    public String content;
    public String level;
    public String defaultVal;
    public long updateTime;
    private boolean needUpdate;

    public DeviceConfig(String key) {
        this.key = key;
    }

    public boolean needUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate() {
        needUpdate = true;
    }

    public void updateTime() {
        updateTime = System.currentTimeMillis();
        needUpdate = false;
    }
}
