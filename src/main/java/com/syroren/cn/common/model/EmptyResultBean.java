package com.syroren.cn.common.model;

import java.io.Serializable;

/**
 * The state a follow or favourite toggle leaves: "1" on, "0" off.
 */
public class EmptyResultBean implements KeepModel, Serializable {
    private String is_follow;
    private String is_favorite;

    public String getIs_follow() {
        return is_follow;
    }

    public String getIs_favorite() {
        return is_favorite;
    }
}
