/*
 * Declares one call that starts a check for app update information.
 */
package com.nordaro.tbmjbusiness.interactor;

/**
 * ===============================
 * 描    述:获取App更新信息
 * ===============================
 */

public interface AppUpdateInteractor {

    void checkAppUpdateInfo();

}
