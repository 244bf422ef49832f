package com.nordaro.tbmjbusiness.presenter;

/**
 * pageIndex selects the page of messages to load.
 */
public interface MessagePresenter {
	
	void getMessageData( String uid,  String token, int pageIndex );
	
}
