package com.syroren.cn.module.user.bean;

import com.syroren.cn.common.model.KeepModel;

import java.io.Serializable;

/**
 * Where an uploaded image is served.
 */
public class UpLoadImageBean implements KeepModel, Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
