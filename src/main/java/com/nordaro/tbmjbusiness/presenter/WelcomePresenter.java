/*
 * Starts and stops the location lookup for the welcome screen.
 */
package com.nordaro.tbmjbusiness.presenter;

public interface WelcomePresenter {
	
	void getLocationInfo();
	
	void stopLocation();
	
}
