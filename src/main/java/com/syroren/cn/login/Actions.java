/*
 * Holds the broadcast action strings sent when the login state or head image changes, plus a key
 * string for site-init data.
 */
package com.syroren.cn.login;

public class Actions {

    public static final String ACTION_LOGINED = "logined";      // 已登陆
    public static final String ACTION_UNLOGINED = "unlogined";  // 退出登陆
    public static final String ACTION_MODIFY_HEAD_IMAGE = "modifyHeadImage";  // 修改头像成功
    public static final String KEY_SITEINIT_BEAN = "siteinit_bean";
}
