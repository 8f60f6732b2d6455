/*
 * Read-only profile parsed straight from its JSON without the BaseResponse envelope. The fields
 * and getters use the keys' exact spelling, such as headimgurl and unionid.
 */
package com.syroren.cn.module.user.bean;

import com.syroren.cn.common.model.KeepModel;

import java.io.Serializable;

/**
 * WeChat's user info (no envelope).
 */
public class WxLoginBean implements KeepModel, Serializable {
    private String headimgurl;
    private String nickname;
    private String openid;
    private String unionid;

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }
}
