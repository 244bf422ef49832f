/*
 * Password recovery steps: send a code, reset the password, go to login.
 */
package com.nordaro.tbmjbusiness.presenter;

public interface FindPwdPresenter {
	
	void toSendMsgVer( String phone);
	
	void toUpdatePwd( String phone, String vertiCode, String pwd);
	
	void toLoginActivity();
	
}
