/*
 * Pairs the standard code and message with a store-details payload that can be read and replaced.
 */
package com.nordaro.tbmjbusiness.bean;

/**
 * 店铺信息详情bean类
 */
public class ResponceStoreInfoDetail extends BaseResponce {

    /**
     * Stays null until setData is called, so getData can return null.
     */
    StoreInfoEntity data;

    public StoreInfoEntity getData() {
        return data;
    }

    public void setData(StoreInfoEntity data) {
        this.data = data;
    }
}
