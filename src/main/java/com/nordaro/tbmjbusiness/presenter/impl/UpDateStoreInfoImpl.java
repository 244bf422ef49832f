/*
 * Implements UpDateInfoPresenter with bodies that do nothing: showDetail, setEditAble, update and
 * initState return without touching any state, so calls through this interface have no visible
 * effect.
 */
package com.nordaro.tbmjbusiness.presenter.impl;

import com.nordaro.tbmjbusiness.presenter.UpDateInfoPresenter;
import com.nordaro.tbmjbusiness.ui.activity.CreateShopActivity;

public class UpDateStoreInfoImpl implements UpDateInfoPresenter {

    CreateShopActivity contentActivity;

    @Override
    public void showDetail(Object result) {

    }
    @Override
    public void setEditAble(boolean isEditAble) {

    }
    @Override
    public void update() {

    }
    @Override
    public void initState() {

    }
}
