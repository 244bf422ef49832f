/*
 * A callback for message data tagged with an int event_tag, plus a failure callback; it does not
 * extend BaseView.
 */
package com.nordaro.tbmjbusiness.view;

import com.nordaro.tbmjbusiness.bean.TBMessageResponseEntity;

public interface MessageView {
    void refreshFail(String result);

    void refreshMessageData(TBMessageResponseEntity tbMessageResponseEntity, int event_tag);
}
