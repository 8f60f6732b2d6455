/*
 * Holds the upgrade offer from the site set-up. is_upgrade, version, download and description are
 * filled by the JSON reader, as KeepModel marks, and are exposed only through getters.
 */
package com.syroren.cn.common.model;

import java.io.Serializable;

/**
 * The upgrade offer: is_upgrade "1" optional, "2" forced.
 */
public class AndroidUpgradeBean implements KeepModel, Serializable {
    private String is_upgrade;
    private String download;
    private String version;
    private String description;

    public String getIs_upgrade() {
        return is_upgrade;
    }

    public String getDownload() {
        return download;
    }

    public String getVersion() {
        return version;
    }

    public String getDescription() {
        return description;
    }
}
