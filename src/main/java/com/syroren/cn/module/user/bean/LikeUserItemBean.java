/*
 * Holds one followed author's id, avatar, nickname and description as read-only text; user_id is a
 * String, so comparing ids needs equals, not ==.
 */
package com.syroren.cn.module.user.bean;

import com.syroren.cn.common.model.KeepModel;

import java.io.Serializable;

/**
 * A followed author.
 */
public class LikeUserItemBean implements KeepModel, Serializable {
    private String user_id;
    private String avatar;
    private String nickname;
    private String description;

    public String getUser_id() {
        return user_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getDescription() {
        return description;
    }
}
