package com.nordaro.tbmjbusiness.presenter;

/**
 * Asks for page p of the evaluations of seller id; event_tag marks the request.
 */
public interface ShopDetailPresenter {
	
	void getShopDetailData(String id, int event_tag, String p);
	
}
