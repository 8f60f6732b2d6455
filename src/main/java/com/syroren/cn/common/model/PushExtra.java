package com.syroren.cn.common.model;

import java.io.Serializable;

/**
 * The payload of a push message, handed on under "extra_jpush".
 */
public class PushExtra implements Serializable {
}
