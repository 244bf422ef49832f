/*
 * Declares sending a verification message to a mobile number and updating a password with a code
 * and a token, each with an event tag.
 */
package com.nordaro.tbmjbusiness.interactor;

/**
 * ===============================
 * 描    述：找回密码的业务接口类
 * ===============================
 */

public interface FindPwdInteractor {

    void sendMsgVer(String mobileNum , int event_Tag);

    void updatePwd(String mobile , String vertification , String token , String newPwd , int event_Tag);

}
