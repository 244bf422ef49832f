/*
 * Declares starting a location lookup with a Context and stopping it again; LocationImpl
 * implements both.
 */
package com.nordaro.tbmjbusiness.interactor;

import android.content.Context;

/**
 * ======================
 * 描    述:获取地址业务类
 * ======================
 */

public interface LocationInteractor {

    void startLocation(Context context);

    void stopLocation();


}
