/*
 * Update-info screen actions: show details, toggle editing, reset state and submit.
 */
package com.nordaro.tbmjbusiness.presenter;

public interface UpDateInfoPresenter {
	
	void showDetail( Object result);
	
	void setEditAble( boolean isEditAble);
	
	void initState();
	
	void update();
}
