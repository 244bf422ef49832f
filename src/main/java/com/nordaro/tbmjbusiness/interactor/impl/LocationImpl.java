/*
 * Gets the device location through Baidu's LocationClient. startLocation builds a configured
 * client with a TBLocationListener that reports back to this object. LocationImpl is itself a
 * listener: it forwards errors unchanged, and on success it trims the city name, forwards the
 * entity and stops the client.
 */
package com.nordaro.tbmjbusiness.interactor.impl;

import android.content.Context;
import android.util.Log;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.nordaro.tbmjbusiness.bean.LocationEntity;
import com.nordaro.tbmjbusiness.interactor.LocationInteractor;
import com.nordaro.tbmjbusiness.listeners.BaseSingleLoadedListener;
import com.nordaro.tbmjbusiness.listeners.TBLocationListener;

/**
 * ======================
 * 描    述：获取地址的实现类
 * ======================
 */

public class LocationImpl implements LocationInteractor , BaseSingleLoadedListener<LocationEntity> {

    // 业务模型单个请求结果监听器
    private BaseSingleLoadedListener<LocationEntity> mBaseSingleLoadedListener;

    private LocationClient mLocationClient;
    private TBLocationListener mTBLocationListener;

    public LocationImpl(BaseSingleLoadedListener<LocationEntity> baseSingleLoadedListener) {

        mBaseSingleLoadedListener = baseSingleLoadedListener;
    }


    @Override
    public void startLocation(Context context) {
        initLocation(context);
        // mLocationClient is null until initLocation runs, so stopLocation is only valid after
        // startLocation.
        mLocationClient.start();
    }

    @Override
    public void stopLocation() {
        mLocationClient.unRegisterLocationListener(mTBLocationListener);
        mLocationClient.stop();
    }

    private void initLocation(Context context) {
        // Each start builds a new client and replaces the field, so stopLocation reaches only the
        // latest client; pair every start with a stop.
        mLocationClient= new LocationClient(context.getApplicationContext());
        mTBLocationListener = new TBLocationListener(this);
        mLocationClient.registerLocationListener(mTBLocationListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        // Asks for repeated fixes every 1000 ms until the client is stopped.
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(true);
        option.setEnableSimulateGps(false);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(false);
        mLocationClient.setLocOption(option);
    }


    @Override
    public void onSuccess(LocationEntity data) {

        // 去掉城市名最后一个字符
        String city = data.getCity();
        // Drops the last character, so a 3-character name keeps its first 2. An empty city throws
        // StringIndexOutOfBoundsException.
        city= city.substring(0,city.length()-1);
        data.setCity(city);
        Log.d("App", city);
        mBaseSingleLoadedListener.onSuccess(data);
        // Stopping here makes the lookup end after the first success, even though the client is
        // set to repeat.
        stopLocation();

    }

    @Override
    public void onError(String msg) {
        mBaseSingleLoadedListener.onError(msg);
    }

    @Override
    public void onException(String msg) {
        mBaseSingleLoadedListener.onException(msg);
    }
}
