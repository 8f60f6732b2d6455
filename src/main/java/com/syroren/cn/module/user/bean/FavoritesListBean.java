package com.syroren.cn.module.user.bean;

import com.syroren.cn.common.model.KeepModel;
import com.syroren.cn.module.news.bean.NewsItemBean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of favourite articles.
 */
public class FavoritesListBean implements KeepModel, Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /** An article row: the same fields as a related item. */
    public static class DataBean extends NewsItemBean.RelatedBean {
    }
}
