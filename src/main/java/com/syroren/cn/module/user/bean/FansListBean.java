/*
 * Holds one page of fans, each row with an avatar and a nickname; everything is read-only through
 * getters.
 */
package com.syroren.cn.module.user.bean;

import com.syroren.cn.common.model.KeepModel;

import java.io.Serializable;
import java.util.List;

/**
 * One page of fans.
 */
public class FansListBean implements KeepModel, Serializable {
    private List<DataBean> data;

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements KeepModel, Serializable {
        private String avatar;
        private String nickname;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
