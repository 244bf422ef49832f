/*
 * BaseView plus input getters (mobile number, new password, getMsgVer) and callbacks for the
 * result, for clearing input and for going to login.
 */
package com.nordaro.tbmjbusiness.view;

public interface FindPwdView extends BaseView {
    public String getMobileNum();
    public String getNewPwd();
    public String getMsgVer();
    public void toLoginActivity();
    public void clearInfor();
    void showResult(String result);
}
