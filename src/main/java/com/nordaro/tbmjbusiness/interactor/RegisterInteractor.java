/*
 * Declares three registration steps: showing an agreement, sending a verification message to a
 * mobile number and registering a client. Each step takes a BaseSingleLoadedListener and returns a
 * String.
 */
package com.nordaro.tbmjbusiness.interactor;

import com.nordaro.tbmjbusiness.listeners.BaseSingleLoadedListener;

/**
 * ======================
 * 描    述：注册的业务接口类
 * ======================
 */

public interface RegisterInteractor {

    String showAgreement(BaseSingleLoadedListener onShowAgreementListener);

    String sendMsgVerification(String userMobile, BaseSingleLoadedListener onSendMsgListener);

    String registerClient(String userMobile, String pwd, String vertification,BaseSingleLoadedListener onRegisterListener);

}
