package com.alipay.android.phone.falcon.ar.render.cloudconfig;

/** Refreshes the cloud device configs; the config server can't be had here, so there is nothing new to fetch. */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public void updateConfig(boolean force) {
    }
}
