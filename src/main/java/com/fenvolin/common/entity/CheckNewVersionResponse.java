/*
 * Read-only server reply describing the newest app version, with a helper that turns the string
 * forceUpdate flag into a boolean.
 */
package com.fenvolin.common.entity;

import java.io.Serializable;

/**
 * The newest app version the server offers.
 */
public class CheckNewVersionResponse implements Serializable {
    /**
     * Fixed, so Java serialization of this class keeps one version id.
     */
    private static final long serialVersionUID = 1L;
    private String version;
    private String versionId;
    private String content;
    private String url;
    private String forceUpdate;

    public String getVersion() {
        return version;
    }

    public String getVersionId() {
        return versionId;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getForceUpdate() {
        return forceUpdate;
    }

    /**
     * "1" marks an update the user may not skip.
     */
    public boolean asForceUpdate() {
        // Compares from the literal side, so null, "0" or any other value yields false without a
        // null check.
        return "1".equals(forceUpdate);
    }
}
