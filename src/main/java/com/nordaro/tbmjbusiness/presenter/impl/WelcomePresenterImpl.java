/*
 * Wraps LocationImpl for the welcome screen. getLocationInfo starts locating with the stored
 * context and stopLocation stops it. This object is registered as LocationImpl's listener and
 * hands each fix to LocationView.refreshLocationInfo.
 */
package com.nordaro.tbmjbusiness.presenter.impl;

import android.content.Context;

import com.nordaro.tbmjbusiness.bean.LocationEntity;
import com.nordaro.tbmjbusiness.interactor.impl.LocationImpl;
import com.nordaro.tbmjbusiness.listeners.BaseSingleLoadedListener;
import com.nordaro.tbmjbusiness.presenter.WelcomePresenter;
import com.nordaro.tbmjbusiness.view.LocationView;

public class WelcomePresenterImpl implements WelcomePresenter, BaseSingleLoadedListener<LocationEntity> {
    private LocationView mWelcomeView;
    private Context mContext;
    private LocationImpl mLocationImpl;

    public WelcomePresenterImpl(Context context,LocationView welcomeView)
    {
        mWelcomeView=welcomeView;
        mContext=context;
        mLocationImpl=new LocationImpl(this);
    }

    @Override
    public void getLocationInfo() {
        mLocationImpl.startLocation(mContext);
    }

    @Override
    public void stopLocation() {
        mLocationImpl.stopLocation();
    }

    @Override
    public void onSuccess(LocationEntity data) {
        mWelcomeView.refreshLocationInfo(data);
    }

    /**
     * Errors and exceptions are not told apart: both reach the view through refreshFail, on
     * whatever thread the callback arrives on.
     */
    @Override
    public void onError(String msg) {
        mWelcomeView.refreshFail(msg);
    }

    @Override
    public void onException(String msg) {
        mWelcomeView.refreshFail(msg);
    }
}
