/*
 * Caches a per-device allow-list flag taken from a cloud device config, with -1 meaning not yet
 * known. applyDeviceConfig re-reads it at most once every 30 minutes (1800000 ms), and isWhite and
 * isConfigured read the cached value.
 */
package com.ant.phone.xmedia.config;

import android.text.TextUtils;

import com.alipay.android.phone.falcon.ar.render.cloudconfig.DeviceConfig;
import com.alipay.android.phone.falcon.util.log.LogUtil;

public class XMediaOCRWhiteConfig {
    private int whiteState;	// 0 不是白机型 1 是白机型 -1 还未拿到云配
    /**
     * Starts at 0, so the first applyDeviceConfig call is always due.
     */
    private long lastCheckTime;
    public XMediaOCRWhiteConfig() {
        whiteState = -1;
        lastCheckTime = 0;
    }

    public final boolean isWhite() {
        return whiteState == 1;
    }

    public final boolean isConfigured() {
        return whiteState != -1;
    }

    private void setWhiteState(int whiteState) {
        this.whiteState = whiteState;
    }

    private void refreshTimestamp() {
        lastCheckTime = System.currentTimeMillis();
    }

    private boolean isCheckDue() {
        // Math.abs also counts a clock moved back by more than 30 minutes as due.
        return Math.abs(System.currentTimeMillis() - lastCheckTime) > 1800000L;
    }

    public static void applyDeviceConfig(XMediaOCRWhiteConfig config, final DeviceConfig deviceConfig) {
        if (config != null && config.isCheckDue()) {
            // Stamped before parsing, so a null or unparsable config still blocks another attempt
            // for the full interval.
            config.refreshTimestamp();

            if (deviceConfig == null) {
                config.setWhiteState(-1);
                return;
            }
            // Takes the second "|" field, so "x|0" gives 0. Content without "|", with one field or
            // with a non-number leaves the old state; isWhite is true only for exactly 1.
            if (!TextUtils.isEmpty(deviceConfig.content) && deviceConfig.content.contains("|")) {
                String[] content = deviceConfig.content.split("\\|");
                try {
                    if (content.length > 1) {
                        config.setWhiteState(Integer.parseInt(content[1]));
                    }
                } catch (Throwable t) {
                    LogUtil.logInfo("XMediaOCRWhiteConfig", "parseOCRWhiteDeviceConfig exp");
                }
            }
        }
    }

    @Override
    public String toString() {
        return "XMediaOCRWhiteConfig{" +
                "white=" + whiteState +
                '}';
    }
}
