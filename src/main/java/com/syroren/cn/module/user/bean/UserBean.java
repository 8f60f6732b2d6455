/*
 * Carries the logged-in user's session ids and basic profile plus an optional UserDetailBean.
 * Every field has a getter and setter pair, so the object can be written out and rebuilt as a
 * whole, and the nested detail must stay Serializable too.
 */
package com.syroren.cn.module.user.bean;

import com.syroren.cn.common.model.KeepModel;

import java.io.Serializable;

/**
 * The logged-in user, stored with fastjson through its getters and setters.
 */
public class UserBean implements KeepModel, Serializable {
    private String user_id;
    private String token_id;
    private String session_id;
    /**
     * nickname and avatar also exist in UserDetailBean; the two copies are separate fields, and
     * this class does not keep them in step.
     */
    private String nickname;
    private String avatar;
    /**
     * Stays null until setUserDetail runs or it is parsed in, so reads through it need a null
     * check.
     */
    private UserDetailBean userDetail;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getToken_id() {
        return token_id;
    }

    public void setToken_id(String token_id) {
        this.token_id = token_id;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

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

    public UserDetailBean getUserDetail() {
        return userDetail;
    }

    public void setUserDetail(UserDetailBean userDetail) {
        this.userDetail = userDetail;
    }
}
