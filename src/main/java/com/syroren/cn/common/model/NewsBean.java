/*
 * Holds one news list response: a page of rows in data, banner slides in slide, and live lines in
 * live, all of the same nested NewsData type. Fields keep their JSON names, as KeepModel marks,
 * and are filled only by deserialization, since there are no setters. A list the response leaves
 * out stays null.
 */
package com.syroren.cn.common.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a news list with the banner slides and the live lines.
 */
public class NewsBean implements KeepModel, Serializable {
    private List<NewsData> data;
    private List<NewsData> slide;
    private List<NewsData> live;

    public List<NewsData> getData() {
        return data;
    }

    public List<NewsData> getSlide() {
        return slide;
    }

    public List<NewsData> getLive() {
        return live;
    }

    /**
     * A list row, a slide or a live line; a hotspot row carries its items in data.
     */
    public static class NewsData implements KeepModel, Serializable {
        private String content_id;
        private String title;
        private String thumb;
        private String url;
        private String author;
        private String published_at;
        /**
         * pv and comments are kept as strings, not numbers.
         */
        private String pv;
        private String comments;
        private String type;
        /**
         * Unlike the string fields this is an int, so a style missing from the JSON reads as 0.
         */
        private int style;
        /**
         * Nested rows of the same type, which a hotspot row uses to carry its items; because the
         * type refers to itself, rows can nest to any depth.
         */
        private List<NewsData> data;
        private String name;
        private String description;
        private String user_id;

        public String getContent_id() {
            return content_id;
        }

        public String getTitle() {
            return title;
        }

        public String getThumb() {
            return thumb;
        }

        public String getUrl() {
            return url;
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

        public String getComments() {
            return comments;
        }

        public String getType() {
            return type;
        }

        public int getStyle() {
            return style;
        }

        public List<NewsData> getData() {
            return data;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getUser_id() {
            return user_id;
        }
    }
}
