/*
 * Declares fetching shop detail data by id, with an event tag and a string p.
 */
package com.nordaro.tbmjbusiness.interactor;

/**
 * ===============================
 * 描    述：获取商户详情的视图更新
 * ===============================
 */

public interface ShopDetailInteractor {

    void getShopDetailData(String id, int event_tag, String p);
}
