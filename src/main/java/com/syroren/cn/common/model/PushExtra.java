package com.syroren.cn.common.model;

import java.io.Serializable;

/**
 * The payload of a push message, handed on under "extra_jpush": the news item or the page it
 * names.
 */
public class PushExtra implements Serializable {

    private String content_id;
    private String url;

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
