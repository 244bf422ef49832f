package com.nordaro.tbmjbusiness.presenter;

/**
 * Asks for the messages of an alias of the given type; event_tag comes back with the data, so
 * the view can tell which request it answers.
 */
public interface MessagePresenter {
	
	void getMessageData( String alias,  String alias_type, int event_tag );
	
}
