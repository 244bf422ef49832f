/*
 * Registration steps: send a code, show the agreement dialog, register the client, and open
 * another activity.
 */
package com.nordaro.tbmjbusiness.presenter;

public interface RegisterPresenter {
	
	void sendVertification( String phone);
	
	void showAgreementDialog();
	
	void registerClient( String phone,  String code,  String pwd,  String username, boolean isClose);
	
	void jumpActivity(Class<?> className);
	
}
