/*
 * Declares one call that asks to change the nickname for a user id.
 */
package com.nordaro.tbmjbusiness.interactor;

/**
 * ========================
 * 描    述：更改用户昵称
 * ========================
 */

public interface ChangeUserNameInteractor {

    void changeUserName(int userId , String newUserName);

}
