package com.nordaro.tbmjbusiness.listeners;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.nordaro.tbmjbusiness.bean.LocationEntity;

/**
 * Turns each location result into a LocationEntity for onSuccess, or a failure into onError. The
 * city is passed on as geocoded (e.g. "南京市"); the listener trims its last character.
 */
public class TBLocationListener implements BDLocationListener {

    private BaseSingleLoadedListener<LocationEntity> mBaseSingleLoadedListener;

    public TBLocationListener(BaseSingleLoadedListener<LocationEntity> baseSingleLoadedListener) {
        mBaseSingleLoadedListener = baseSingleLoadedListener;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        int type = location.getLocType();
        String city = location.getCity();
        // A fix without a city is of no use to the callers, who all read the city.
        if ((type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation)
                && city != null && !city.isEmpty()) {
            LocationEntity entity = new LocationEntity();
            entity.setCity(city);
            entity.setIsSuccess(true);
            entity.setLatitude(location.getLatitude());
            entity.setLongitude(location.getLongitude());
            entity.setAddress(location.getAddrStr());
            mBaseSingleLoadedListener.onSuccess(entity);
        } else {
            mBaseSingleLoadedListener.onError("定位失败");
        }
    }
}
