package com.syroren.cn.common.model;

/**
 * Marks a model class that is read from JSON or saved by field name, so its fields keep their names.
 */
public interface KeepModel {
}
