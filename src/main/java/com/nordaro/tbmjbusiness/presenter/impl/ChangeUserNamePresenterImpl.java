/*
 * Passes a user name change from the view to the interactor, which reports back to this presenter
 * as its listener. Success data and error and exception messages all go to the same view method,
 * so the view gets one string however the request ends.
 */
package com.nordaro.tbmjbusiness.presenter.impl;

import com.nordaro.tbmjbusiness.interactor.impl.ChangeUserNameImpl;
import com.nordaro.tbmjbusiness.listeners.BaseSingleLoadedListener;
import com.nordaro.tbmjbusiness.presenter.ChangeUserNamePresenter;
import com.nordaro.tbmjbusiness.view.ChangeUserNameView;

public class ChangeUserNamePresenterImpl implements ChangeUserNamePresenter, BaseSingleLoadedListener<String> {
	private ChangeUserNameView mChangeUserNameView;
	private ChangeUserNameImpl mChangeUserName;
	
	public ChangeUserNamePresenterImpl(ChangeUserNameView changeUserNameView) {
		this.mChangeUserNameView = changeUserNameView;
		// Registering this presenter as the listener routes the interactor's results to the
		// callbacks below.
		this.mChangeUserName = new ChangeUserNameImpl(this);
	}
	
	@Override
	public void onSuccess(String data) {
		mChangeUserNameView.changeUserNameResult(data);
	}
	
	@Override
	public void onError(String msg) {
		mChangeUserNameView.changeUserNameResult(msg);
	}
	
	@Override
	public void onException(String msg) {
		mChangeUserNameView.changeUserNameResult(msg);
	}
	
	@Override
	public void changeUserName(int tag, String userName) {
		mChangeUserName.changeUserName(tag, userName);
	}
}
