package com.nordaro.tbmjbusiness.bean;

public class AppUpdateResponse extends BaseResponce {
    AppUpdateInfoEntity data;

    public AppUpdateInfoEntity getData() {
        return data;
    }
}
