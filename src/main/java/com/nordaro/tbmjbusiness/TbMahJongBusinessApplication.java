package com.nordaro.tbmjbusiness;

import android.app.Application;

import com.nordaro.tbmjbusiness.bean.LocationEntity;

/**
 * Holds the location that HomeActivity settles on: the fix, or the default city when none came.
 */
public class TbMahJongBusinessApplication extends Application {

    private LocationEntity locationEntity;

    public LocationEntity getLocationEntity() {
        return locationEntity;
    }

    public void setLocationEntity(LocationEntity locationEntity) {
        this.locationEntity = locationEntity;
    }
}
