/*
 * Declares one login call that takes a mobile number, a password and an OnLoginListener passed
 * with each call.
 */
package com.nordaro.tbmjbusiness.interactor;

import com.nordaro.tbmjbusiness.listeners.OnLoginListener;

/**
 * ======================
 * 描    述：登录的业务接口类
 * ======================
 */

public interface LoginInteractor {

    void login(String mobileNum , String pwd , OnLoginListener loginListener);

}
