/*
 * Asks for a user name change, marked by a tag.
 */
package com.nordaro.tbmjbusiness.presenter;

public interface ChangeUserNamePresenter {
	
	void changeUserName(int tag, String userName);
	
}
