/*
 * Holds one article's data: private fields named after snake_case keys, with getters but no
 * setters or constructor, so values arrive only through reflection-based parsing or
 * deserialization and otherwise stay null. RelatedBean and AdInfo follow the same pattern, and all
 * three are Serializable so an article can be put in an Intent or written to a file.
 */
package com.syroren.cn.module.news.bean;

import com.syroren.cn.common.model.KeepModel;

import java.io.Serializable;
import java.util.List;

/**
 * One article with its author state, tags, related items and ad.
 */
public class NewsItemBean implements KeepModel, Serializable {
    private String title;
    private String thumb;
    private String author;
    private String published_at;
    /**
     * The view count is text, so it must be parsed before any arithmetic.
     */
    private String pv;
    private String user_id;
    /**
     * These flags are strings, not booleans, so any check has to compare text.
     */
    private String is_follow;
    private String is_favorite;
    private String content;
    private String url;
    private String description;
    /**
     * The getter returns this stored list itself, so changes made through it alter the bean.
     */
    private List<String> tags;
    private String related_name;
    private List<RelatedBean> related;
    private AdInfo ad_info;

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

    public String getPv() {
        return pv;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public String getIs_favorite() {
        return is_favorite;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getRelated_name() {
        return related_name;
    }

    public List<RelatedBean> getRelated() {
        return related;
    }

    public AdInfo getAd_info() {
        return ad_info;
    }

    /**
     * Summary of another article identified by content_id. The DataBean rows of SpaceDetailBean
     * and FavoritesListBean extend this class, so adding or renaming a field here changes those
     * rows too.
     */
    public static class RelatedBean implements KeepModel, Serializable {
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

    /**
     * Image and link of the article's ad, read through getters only.
     */
    public static class AdInfo implements KeepModel, Serializable {
        private String image;
        private String url;

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }
    }
}
