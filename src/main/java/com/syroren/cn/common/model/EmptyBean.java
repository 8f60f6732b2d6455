package com.syroren.cn.common.model;

import java.io.Serializable;

/**
 * The data of a response that carries none.
 */
public class EmptyBean implements KeepModel, Serializable {
}
