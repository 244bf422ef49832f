/*
 * Sets up the order detail screen's views and events.
 */
package com.nordaro.tbmjbusiness.presenter;

public interface OrderDeatilPresenter {
	
	void initViewAndEvent();
	
}
