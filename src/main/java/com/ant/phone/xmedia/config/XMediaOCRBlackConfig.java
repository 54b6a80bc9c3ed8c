/*
 * Caches a per-device block-list flag taken from a cloud device config, with -1 meaning not yet
 * known. applyDeviceConfig re-reads it at most once every 30 minutes (1800000 ms), and isBlack and
 * isConfigured read the cached value.
 */
package com.ant.phone.xmedia.config;

import android.text.TextUtils;

import com.alipay.android.phone.falcon.ar.render.cloudconfig.DeviceConfig;
import com.alipay.android.phone.falcon.util.log.LogUtil;

public class XMediaOCRBlackConfig {
    private int blackState;	// 0 不是黑机型 1 是黑机型 -1 还未拿到云配
    /**
     * Starts at 0, so the first applyDeviceConfig call is always due.
     */
    private long lastCheckTime;
    public XMediaOCRBlackConfig() {
        blackState = -1;
        lastCheckTime = 0;
    }

    public final boolean isBlack() {
        return blackState == 1;
    }

    public final boolean isConfigured() {
        return blackState != -1;
    }

    private void setBlackState(int blackState) {
        this.blackState = blackState;
    }

    private void refreshTimestamp() {
        lastCheckTime = System.currentTimeMillis();
    }

    private boolean isCheckDue() {
        // Math.abs also treats a clock moved back by more than 30 minutes as due.
        return Math.abs(System.currentTimeMillis() - lastCheckTime) > 1800000L;
    }

    public static void applyDeviceConfig(XMediaOCRBlackConfig config, final DeviceConfig deviceConfig) {
        if (config != null && config.isCheckDue()) {
            // The time is stamped before parsing, so a missing or malformed config still waits the
            // full interval before another try.
            config.refreshTimestamp();

            if (deviceConfig == null) {
                config.setBlackState(-1);
                return;
            }
            // Reads the second "|" field, so "x|1" gives 1. Content without "|", with a single
            // field or with a non-number keeps the previous state; only exactly 1 makes isBlack
            // true.
            if (!TextUtils.isEmpty(deviceConfig.content) && deviceConfig.content.contains("|")) {
                String[] content = deviceConfig.content.split("\\|");
                try {
                    if (content.length > 1) {
                        config.setBlackState(Integer.parseInt(content[1]));
                    }
                } catch (Throwable t) {
                    LogUtil.logInfo("XMediaOCRBlackConfig", "parseOCRWhiteDeviceConfig exp");
                }
            }
        }
    }

    @Override
    public String toString() {
        return "XMediaOCRBlackConfig{" +
                "black=" + blackState +
                '}';
    }
}
