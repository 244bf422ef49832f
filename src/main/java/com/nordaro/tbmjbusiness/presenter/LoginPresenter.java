/*
 * Login screen actions: open another activity, or log in and save the user info.
 */
package com.nordaro.tbmjbusiness.presenter;

public interface LoginPresenter {
	
	void jumpActivity(Class<?> className);
	
	void userLoginAndSaveInfor();
	
}
