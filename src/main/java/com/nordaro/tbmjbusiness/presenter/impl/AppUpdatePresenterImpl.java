/*
 * Passes an update check from the view to the interactor, which reports back to this presenter as
 * its listener, and hands each result to the view. Errors and exceptions reach the view through
 * the same failure method, so the view cannot tell them apart.
 */
package com.nordaro.tbmjbusiness.presenter.impl;

import com.nordaro.tbmjbusiness.bean.AppUpdateInfoEntity;
import com.nordaro.tbmjbusiness.interactor.impl.AppUpdateInteractorImpl;
import com.nordaro.tbmjbusiness.listeners.BaseSingleLoadedListener;
import com.nordaro.tbmjbusiness.presenter.AppUpdatePresenter;
import com.nordaro.tbmjbusiness.view.AppUpdateView;

public class AppUpdatePresenterImpl implements AppUpdatePresenter, BaseSingleLoadedListener<AppUpdateInfoEntity> {
	
	private AppUpdateView mAppUpdateView;
	private AppUpdateInteractorImpl mAppUpdateInteractor;
	
	public AppUpdatePresenterImpl(AppUpdateView appUpdateView) {
		this.mAppUpdateView = appUpdateView;
		// The interactor gets this presenter as its listener, so its results come back through the
		// three callbacks below.
		mAppUpdateInteractor = new AppUpdateInteractorImpl(this);
	}
	
	@Override
	public void checkAppUpdateInfo() {
		mAppUpdateInteractor.checkAppUpdateInfo();
	}
	
	@Override
	public void onSuccess(AppUpdateInfoEntity data) {
		mAppUpdateView.getAppUpdateInfo(data);
	}
	
	@Override
	public void onError(String msg) {
		mAppUpdateView.getAppUpdateInfoFail(msg);
	}
	
	@Override
	public void onException(String msg) {
		mAppUpdateView.getAppUpdateInfoFail(msg);
	}
}
