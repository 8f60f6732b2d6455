/*
 * Mutable profile record: text fields for nickname, avatar, remarks and mobile plus the posts,
 * follows and fans counts, each with a getter and setter. Being Serializable lets it sit inside
 * UserBean.
 */
package com.syroren.cn.module.user.bean;

import com.syroren.cn.common.model.KeepModel;

import java.io.Serializable;

/**
 * The user's profile and counts.
 */
public class UserDetailBean implements KeepModel, Serializable {
    private String nickname;
    private String avatar;
    private String remarks;
    private String mobile;
    /**
     * The counts are kept as received text; Integer.parseInt on a null or empty value throws, so
     * guard before parsing.
     */
    private String posts;
    private String follows;
    private String fans;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * The setters only replace the field; no format check is done on the mobile number.
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPosts() {
        return posts;
    }

    public void setPosts(String posts) {
        this.posts = posts;
    }

    public String getFollows() {
        return follows;
    }

    public void setFollows(String follows) {
        this.follows = follows;
    }

    public String getFans() {
        return fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }
}
