/*
 * Holds a list of MarkItemBean rows as its data payload; the list is stored and returned exactly
 * as given, with no copy and no null check.
 */
package com.syroren.cn.module.market.bean;

import com.syroren.cn.common.model.KeepModel;

import java.io.Serializable;
import java.util.List;

public class MarkBean implements KeepModel, Serializable {
    private List<MarkItemBean> data;

    public List<MarkItemBean> getData() {
        return data;
    }

    public void setData(List<MarkItemBean> data) {
        this.data = data;
    }
}
