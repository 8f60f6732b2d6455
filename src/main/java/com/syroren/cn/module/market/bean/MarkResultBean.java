/*
 * Carries only the is_favorite flag as a String; its getter returns "" in place of null and its
 * setter stores the value unchanged.
 */
package com.syroren.cn.module.market.bean;

import com.syroren.cn.common.model.KeepModel;

import java.io.Serializable;

public class MarkResultBean implements KeepModel, Serializable {
    private String is_favorite;

    public String getIs_favorite() {
        return is_favorite == null ? "" : is_favorite;
    }

    public void setIs_favorite(String is_favorite) {
        this.is_favorite = is_favorite;
    }
}
