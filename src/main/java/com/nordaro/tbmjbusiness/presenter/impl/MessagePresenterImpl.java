/*
 * Passes message-list requests to MessageInteractorImpl and hands the loaded
 * TBMessageResponseEntity, together with its event tag, back to MessageView. Both error and
 * exception messages become refreshFail calls.
 */
package com.nordaro.tbmjbusiness.presenter.impl;

import com.nordaro.tbmjbusiness.bean.TBMessageResponseEntity;
import com.nordaro.tbmjbusiness.interactor.impl.MessageInteractorImpl;
import com.nordaro.tbmjbusiness.listeners.BaseMultiLoadedListener;
import com.nordaro.tbmjbusiness.presenter.MessagePresenter;
import com.nordaro.tbmjbusiness.view.MessageView;

public class MessagePresenterImpl implements MessagePresenter, BaseMultiLoadedListener<TBMessageResponseEntity>{

    private MessageView mMessageView;
    private MessageInteractorImpl mMessageInteractor;

    public MessagePresenterImpl(MessageView messageView)
    {
        mMessageView=messageView;
        mMessageInteractor=new MessageInteractorImpl(this);//第二步：调用接口去实现网络请求过程
    }

    /**
     * The view is called on whatever thread the interactor uses for this callback, and the event
     * tag is passed through unchanged.
     */
    @Override
    public void onSuccess(int event_tag, TBMessageResponseEntity data) {
        //这里需要转换线程?
        mMessageView.refreshMessageData(data,event_tag);
    }

    @Override
    public void onError(String msg) {
        mMessageView.refreshFail(msg);
    }

    @Override
    public void onException(String msg) {
        mMessageView.refreshFail(msg);
    }

    /**
     * Forwards all three arguments unchanged; results arrive later through onSuccess or the
     * failure callbacks.
     */
    @Override
    public void getMessageData(String alias,String alias_type,int event_tag) {
        //第一步：触发这个事件
        mMessageInteractor.getMessageData(alias,alias_type,event_tag);
    }
}
