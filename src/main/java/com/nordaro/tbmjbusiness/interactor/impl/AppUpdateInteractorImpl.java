/*
 * Checks for an app update by running OkHttpUtil.execGet3 on a new thread and handing the parsed
 * data to a BaseSingleLoadedListener. checkAppUpdateInfo gives a fixed path to sendRequest, which
 * parses the body into AppUpdateResponse and then calls onSuccess, onError or onException. The
 * listener is called from the worker thread, not from the caller's thread.
 */
package com.nordaro.tbmjbusiness.interactor.impl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Response;
import com.nordaro.tbmjbusiness.bean.AppUpdateInfoEntity;
import com.nordaro.tbmjbusiness.bean.AppUpdateResponse;
import com.nordaro.tbmjbusiness.interactor.AppUpdateInteractor;
import com.nordaro.tbmjbusiness.listeners.BaseSingleLoadedListener;
import com.nordaro.tbmjbusiness.utils.OkHttpUtil;

import java.io.IOException;

public class AppUpdateInteractorImpl implements AppUpdateInteractor {

    // 业务模型单个请求结果监听器
    private BaseSingleLoadedListener<AppUpdateInfoEntity> mBaseSingleLoadedListener;
    private Gson mGson;

    public AppUpdateInteractorImpl(BaseSingleLoadedListener<AppUpdateInfoEntity> baseSingleLoadedListener) {

        mBaseSingleLoadedListener = baseSingleLoadedListener;
        mGson = new GsonBuilder().create();
    }

    @Override
    public void checkAppUpdateInfo() {

        // Each call starts its own thread, so two calls run two requests, and both report to the
        // same listener.
        sendRequest("/index.php/Api/Seller/appCheckforupdates/name/panpanandroidseller");

    }

    private void sendRequest(final String url) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // A null return means no response at all and is reported in the outer else as 网络错误
                // through onException.
                Response response = OkHttpUtil.getInstance().execGet3(url);
                if (response != null) {
                    if (response.isSuccessful()) {
                        try {
                            String body = response.body().string();
                            AppUpdateResponse mAppUpdateResponse = mGson.fromJson(body, new TypeToken<AppUpdateResponse>() {
                            }.getType());
                            // Success needs both a parsed object and non-null data. An empty body
                            // makes Gson return null, so it goes to onError with 获取失败.
                            if (mAppUpdateResponse != null && mAppUpdateResponse.getData() != null) {
                                mBaseSingleLoadedListener.onSuccess(mAppUpdateResponse.getData());
                            } else {
                                mBaseSingleLoadedListener.onError("获取失败");
                            }
                        } catch (IOException | JsonSyntaxException e) {
                            e.printStackTrace();
                            // A failure while reading or parsing the body is an exception, kept
                            // apart from a non-2xx status.
                            mBaseSingleLoadedListener.onException(e.getMessage());
                        }
                    } else {
                        // Only a non-2xx status or a reply without data reaches onError.
                        mBaseSingleLoadedListener.onError("获取失败");
                    }
                } else {
                    mBaseSingleLoadedListener.onException("网络错误");
                }
            }
        }).start();
    }
}
