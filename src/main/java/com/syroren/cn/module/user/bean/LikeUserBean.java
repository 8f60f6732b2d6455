/*
 * Wraps a page of followed authors. getData returns the stored list of LikeUserItemBean, which is
 * null until it is filled.
 */
package com.syroren.cn.module.user.bean;

import com.syroren.cn.common.model.KeepModel;

import java.io.Serializable;
import java.util.List;

/**
 * One page of followed authors.
 */
public class LikeUserBean implements KeepModel, Serializable {
    private List<LikeUserItemBean> data;

    public List<LikeUserItemBean> getData() {
        return data;
    }
}
