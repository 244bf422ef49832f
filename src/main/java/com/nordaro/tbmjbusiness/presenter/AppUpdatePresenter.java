/*
 * Starts a check for app update information.
 */
package com.nordaro.tbmjbusiness.presenter;

public interface AppUpdatePresenter {
	
	void checkAppUpdateInfo();
	
}
