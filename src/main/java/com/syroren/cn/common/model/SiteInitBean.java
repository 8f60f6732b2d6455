/*
 * Holds the site set-up response as a tree: the upgrade offer, an ad with a screen image and url,
 * display settings, share text, and the navigation entries, each a nested KeepModel type. Because
 * it is Serializable and its fields keep their names, it can be written out as JSON under
 * "siteinit_bean" and read back with the same shape. All data arrives through deserialization, as
 * there are no setters.
 */
package com.syroren.cn.common.model;

import java.io.Serializable;
import java.util.List;

/**
 * The site set-up fetched at start and cached as JSON under "siteinit_bean".
 */
public class SiteInitBean implements KeepModel, Serializable {
    private AndroidUpgradeBean android_upgrade;
    private AdBean ad;
    private SettingBean setting;
    private AppShareBean app_share;
    private List<NavBean> nav;

    public AndroidUpgradeBean getAndroid_upgrade() {
        return android_upgrade;
    }

    public AdBean getAd() {
        return ad;
    }

    public SettingBean getSetting() {
        return setting;
    }

    public AppShareBean getApp_share() {
        return app_share;
    }

    public List<NavBean> getNav() {
        return nav;
    }

    public static class AdBean implements KeepModel, Serializable {
        private ScreenBean screen;

        public ScreenBean getScreen() {
            return screen;
        }

        public static class ScreenBean implements KeepModel, Serializable {
            private String img;
            private String url;

            public String getImg() {
                return img;
            }

            public String getUrl() {
                return url;
            }
        }
    }

    public static class SettingBean implements KeepModel, Serializable {
        private String css_url;
        /**
         * show_pv is kept as the string the server sends, not as a boolean.
         */
        private String show_pv;

        public String getCss_url() {
            return css_url;
        }

        public String getShow_pv() {
            return show_pv;
        }
    }

    public static class AppShareBean implements KeepModel, Serializable {
        private String logo;
        private String android_title;
        private String desc;
        private String android_url;

        public String getLogo() {
            return logo;
        }

        public String getAndroid_title() {
            return android_title;
        }

        public String getDesc() {
            return desc;
        }

        public String getAndroid_url() {
            return android_url;
        }
    }

    /**
     * One navigation entry with an id, type and display name, all strings; the nav list keeps them
     * in the order the JSON array gives.
     */
    public static class NavBean implements KeepModel, Serializable {
        private String id;
        private String type;
        private String name;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }
    }
}
