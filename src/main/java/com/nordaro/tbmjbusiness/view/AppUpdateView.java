/*
 * Callbacks that receive either parsed app update info or a failure message.
 */
package com.nordaro.tbmjbusiness.view;

import com.nordaro.tbmjbusiness.bean.AppUpdateInfoEntity;

public interface AppUpdateView {
    void getAppUpdateInfo(AppUpdateInfoEntity entity);
    void getAppUpdateInfoFail(String result);
}
