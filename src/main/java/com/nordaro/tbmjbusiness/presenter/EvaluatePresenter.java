/*
 * Asks for one page of shop detail data of a given type.
 */
package com.nordaro.tbmjbusiness.presenter;

public interface EvaluatePresenter {
	
	void getShopDetailData(String userId, int pageIndex, String type, String token);
	
}
