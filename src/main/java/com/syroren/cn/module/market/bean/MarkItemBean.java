/*
 * Carries one market row as ten String fields, among them symbol, name, currency, price, 24-hour
 * high, low and volume, change percent, market cap and a favourite flag. Every getter turns a null
 * field into "", so callers reading any field never see null even when the source left it out,
 * while every setter stores its argument unchanged, null included. Numeric-looking values such as
 * price and change_percent stay strings here, so any arithmetic or numeric ordering needs parsing
 * by the caller.
 */
package com.syroren.cn.module.market.bean;

import com.syroren.cn.common.model.KeepModel;

import java.io.Serializable;

public class MarkItemBean implements KeepModel, Serializable {
    private String is_favorite;
    private String symbol;
    private String currency;
    private String name;
    private String high_24h;
    private String low_24h;
    private String volume_24h;
    private String change_percent;
    private String price;
    private String market_cap;

    /**
     * Same rule in every getter below: a null field comes back as "", for example an unset
     * is_favorite reads as "".
     */
    public String getIs_favorite() {
        return is_favorite == null ? "" : is_favorite;
    }

    public void setIs_favorite(String is_favorite) {
        this.is_favorite = is_favorite;
    }

    public String getSymbol() {
        return symbol == null ? "" : symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCurrency() {
        return currency == null ? "" : currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getHigh_24h() {
        return high_24h == null ? "" : high_24h;
    }

    public void setHigh_24h(String high_24h) {
        this.high_24h = high_24h;
    }

    public String getLow_24h() {
        return low_24h == null ? "" : low_24h;
    }

    public void setLow_24h(String low_24h) {
        this.low_24h = low_24h;
    }

    public String getVolume_24h() {
        return volume_24h == null ? "" : volume_24h;
    }

    public void setVolume_24h(String volume_24h) {
        this.volume_24h = volume_24h;
    }

    public String getChange_percent() {
        return change_percent == null ? "" : change_percent;
    }

    public void setChange_percent(String change_percent) {
        this.change_percent = change_percent;
    }

    public String getPrice() {
        return price == null ? "" : price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMarket_cap() {
        return market_cap == null ? "" : market_cap;
    }

    public void setMarket_cap(String market_cap) {
        this.market_cap = market_cap;
    }
}
