/*
 * BaseView plus one callback that receives the result text of a user name change.
 */
package com.nordaro.tbmjbusiness.view;

public interface ChangeUserNameView extends BaseView{
    void changeUserNameResult(String result);
}
