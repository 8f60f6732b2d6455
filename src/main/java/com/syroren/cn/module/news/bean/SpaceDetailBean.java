/*
 * Holds one page of an author's column: the article rows in data and the column header in space.
 * The rows reuse NewsItemBean.RelatedBean through an empty subclass, so they carry the same five
 * fields.
 */
package com.syroren.cn.module.news.bean;

import com.syroren.cn.common.model.KeepModel;

import java.io.Serializable;
import java.util.List;

/**
 * One page of an author's articles with the author's column.
 */
public class SpaceDetailBean implements KeepModel, Serializable {
    /**
     * Rows of this page only; the getter returns the stored list, which is null if it was never
     * filled.
     */
    private List<DataBean> data;
    private SpaceBean space;

    public List<DataBean> getData() {
        return data;
    }

    public SpaceBean getSpace() {
        return space;
    }

    /** An article row: the same fields as a related item. */
    public static class DataBean extends NewsItemBean.RelatedBean {
    }

    /**
     * Column header; count and is_follow are text, so numeric or yes/no use needs parsing first.
     */
    public static class SpaceBean implements KeepModel, Serializable {
        private String is_follow;
        private String count;
        private String name;
        private String description;
        private String thumb;

        public String getIs_follow() {
            return is_follow;
        }

        public String getCount() {
            return count;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getThumb() {
            return thumb;
        }
    }
}
