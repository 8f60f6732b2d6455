/*
 * Serializable holder for one advertisement: image, link URL, title, content id and link type,
 * each set and read through plain accessors. The content id and link type getters return "" in
 * place of null, while the image, link URL and title getters return null as stored.
 */
package com.velronex.common.model;

import java.io.Serializable;

public class CommonAd implements Serializable {


    private static final long serialVersionUID = 8439398782644903843L;
    private String advertiseImage;
    private String linkUrl;
    private String title;
    private String content_id;

    private String linkType;

    public String getContent_id() {
        return content_id == null ? "" : content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getAdvertiseImage() {
        return advertiseImage;
    }

    public void setAdvertiseImage(String advertiseImage) {
        this.advertiseImage = advertiseImage;
    }
    public String getLinkType() {
        return linkType == null ? "" : linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getTitle() {return title;}

    public void setTitle(String title) {this.title = title;}

    public CommonAd() {
    }


    /**
     * Sets only image and link; title, content id and link type stay null until set.
     */
    public CommonAd(String advertiseImage, String linkUrl) {
        this.advertiseImage = advertiseImage;
        this.linkUrl = linkUrl;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
