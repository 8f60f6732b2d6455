package com.syroren.cn.module.user.bean;

import com.syroren.cn.common.model.KeepModel;

import java.io.Serializable;

/**
 * The answer to an SMS request; a non-empty code is filled in for the user.
 */
public class SendSmsBean implements KeepModel, Serializable {
    private String code;

    public String getCode() {
        return code;
    }
}
