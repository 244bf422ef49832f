/*
 * Asks for all home menu items, marked by a tag.
 */
package com.nordaro.tbmjbusiness.presenter;

public interface HomePresenter {
	
	void getHomeMenuAllItems(int tag);
	
}
