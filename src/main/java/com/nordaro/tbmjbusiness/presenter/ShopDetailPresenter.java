package com.nordaro.tbmjbusiness.presenter;

/**
 * type is passed through with the user id and token.
 */
public interface ShopDetailPresenter {
	
	void getShopDetailData(String userId, int type, String token);
	
}
