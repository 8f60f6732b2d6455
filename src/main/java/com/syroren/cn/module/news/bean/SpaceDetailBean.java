package com.syroren.cn.module.news.bean;

import com.syroren.cn.common.model.KeepModel;

import java.io.Serializable;
import java.util.List;

/**
 * One page of an author's articles with the author's column.
 */
public class SpaceDetailBean implements KeepModel, Serializable {
    private List<DataBean> data;
    private SpaceBean space;

    public List<DataBean> getData() {
        return data;
    }

    public SpaceBean getSpace() {
        return space;
    }

    public static class DataBean implements KeepModel, Serializable {
        private String content_id;
        private String title;
        private String thumb;
        private String author;
        private String published_at;

        public String getContent_id() {
            return content_id;
        }

        public String getTitle() {
            return title;
        }

        public String getThumb() {
            return thumb;
        }

        public String getAuthor() {
            return author;
        }

        public String getPublished_at() {
            return published_at;
        }
    }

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
