package com.syroren.cn.module.user.bean;

import com.syroren.cn.common.model.KeepModel;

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
}
