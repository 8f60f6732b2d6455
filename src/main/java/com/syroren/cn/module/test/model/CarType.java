/*
 * Holds one car type's data as a Serializable KeepModel, with plain getters and setters and prices
 * kept as BigDecimal so decimal amounts are held exactly. The only derived value is getCarImage,
 * which reads the first entry of the comma-separated carImages rather than the carImage field.
 * isNew and isVr are ints whose values this class never checks.
 */
package com.syroren.cn.module.test.model;

import com.syroren.cn.common.model.KeepModel;

import java.io.Serializable;
import java.math.BigDecimal;

public class CarType implements KeepModel, Serializable {
  private Long carTypeId;
  private String carImage;
  /**
   * Comma-separated image list. getCarImage derives its answer from this field, and setCarImages
   * is the only setter that writes image data.
   */
  private String carImages;
  private String fullName;
  private int isNew;
  private String carBrandCode;
  private String carBrandName;
  private String typeName;
  private Long defaultCarStyleId;
  private BigDecimal maxGuidePrice;
  private BigDecimal minGuidePrice;
  private BigDecimal minLocalPrice;
  private int isVr;
  private String vrUrl;
  private String icon;

  public Long getCarTypeId() {
    return carTypeId;
  }

  public void setCarTypeId(Long carTypeId) {
    this.carTypeId = carTypeId;
  }

  public String getCarImages() {
    return carImages;
  }

  public String getCarImage() {
    if (getCarImages() != null) {
      // split with limit -1 keeps empty pieces, and element 0 always exists. For example,
      // "a.jpg,b.jpg" gives "a.jpg", "" gives "" and ",b.jpg" gives "". A null carImages returns
      // null before any split.
      return getCarImages().split(",", -1)[0];
    }
    return null;
  }

  public void setCarImages(String carImages) {
    this.carImages = carImages;
  }

  public String getFullName() {
    return fullName;
  }

  public void setFullName(String fullName) {
    this.fullName = fullName;
  }

  public int getIsNew() {
    return isNew;
  }

  public void setIsNew(int isNew) {
    this.isNew = isNew;
  }

  public String getCarBrandCode() {
    return carBrandCode;
  }

  public void setCarBrandCode(String carBrandCode) {
    this.carBrandCode = carBrandCode;
  }

  public String getCarBrandName() {
    return carBrandName;
  }

  public void setCarBrandName(String carBrandName) {
    this.carBrandName = carBrandName;
  }

  public String getTypeName() {
    return typeName;
  }

  public void setTypeName(String typeName) {
    this.typeName = typeName;
  }

  public Long getDefaultCarStyleId() {
    return defaultCarStyleId;
  }

  public void setDefaultCarStyleId(Long defaultCarStyleId) {
    this.defaultCarStyleId = defaultCarStyleId;
  }

  public BigDecimal getMaxGuidePrice() {
    return maxGuidePrice;
  }

  public void setMaxGuidePrice(BigDecimal maxGuidePrice) {
    this.maxGuidePrice = maxGuidePrice;
  }

  public BigDecimal getMinGuidePrice() {
    return minGuidePrice;
  }

  public void setMinGuidePrice(BigDecimal minGuidePrice) {
    this.minGuidePrice = minGuidePrice;
  }

  public BigDecimal getMinLocalPrice() {
    return minLocalPrice;
  }

  public void setMinLocalPrice(BigDecimal minLocalPrice) {
    this.minLocalPrice = minLocalPrice;
  }

  public int getIsVr() {
    return isVr;
  }

  public void setIsVr(int isVr) {
    this.isVr = isVr;
  }

  public String getVrUrl() {
    return vrUrl;
  }

  public void setVrUrl(String vrUrl) {
    this.vrUrl = vrUrl;
  }

  public String getIcon() {
    return icon;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }
}
