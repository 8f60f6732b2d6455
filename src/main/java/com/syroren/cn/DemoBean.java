/*
 * Model with no fields or methods, typed only as Serializable and KeepModel.
 */
package com.syroren.cn;

import com.syroren.cn.common.model.KeepModel;

import java.io.Serializable;

public class DemoBean implements Serializable, KeepModel {

}
