/*
 * Declares fetching messages for an alias and an alias type, with an event tag;
 * MessageInteractorImpl sends both as fields.
 */
package com.nordaro.tbmjbusiness.interactor;

/**
 * ===============================
 * 描    述：消息界面业务接口
 * ===============================
 */

public interface MessageInteractor {

    void getMessageData(String alias , String alias_type ,int event_Tag);

}
