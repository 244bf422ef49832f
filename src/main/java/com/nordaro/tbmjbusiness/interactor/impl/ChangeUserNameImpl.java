/*
 * Changes a user's nickname on the server. changeUserName packs the seller id and the new name
 * into a map, and sendRequest runs OkHttpUtil.execGet2 with it on a new thread. The body is parsed
 * into BaseResponse, and only a code equal to "200" counts as success; the listener then gets the
 * fixed text 修改成功. Every failure passes the same text, 修改失败, so failures differ only in which
 * listener method is called.
 */
package com.nordaro.tbmjbusiness.interactor.impl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Response;
import com.nordaro.tbmjbusiness.bean.BaseResponse;
import com.nordaro.tbmjbusiness.interactor.ChangeUserNameInteractor;
import com.nordaro.tbmjbusiness.listeners.BaseSingleLoadedListener;
import com.nordaro.tbmjbusiness.utils.OkHttpUtil;

import java.io.IOException;
import java.util.HashMap;

/**
 * ======================
 * 描    述：修改用户昵称
 * ======================
 */

public class ChangeUserNameImpl implements ChangeUserNameInteractor {

    // 业务模型单个请求结果监听器
    private BaseSingleLoadedListener<String> mBaseSingleLoadedListener;
    private Gson mGson;

    public ChangeUserNameImpl(BaseSingleLoadedListener<String> baseSingleLoadedListener) {

        mBaseSingleLoadedListener = baseSingleLoadedListener;
        mGson = new GsonBuilder().serializeNulls().create();
    }

    @Override
    public void changeUserName(int userId, String newUserName) {

        HashMap<String, Object> hashMap = new HashMap<>();
        // userId goes into the map as a boxed Integer; how it is encoded into the request is up to
        // execGet2.
        hashMap.put("seller_id", userId);
        hashMap.put("nickname", newUserName);
        sendRequest("/index.php/Api/Seller/updateNickName", hashMap);

    }

    private void sendRequest(final String url, final HashMap<String, Object> hashMap) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                Response response = OkHttpUtil.getInstance().execGet2(url, hashMap);
                if (response != null) {
                    if (response.isSuccessful()) {
                        try {
                            String body = response.body().string();
                            BaseResponse mBaseResponse = mGson.fromJson(body, new TypeToken<BaseResponse>() {
                            }.getType());
                            // Putting the literal first means a reply with no code field gives
                            // false instead of throwing. Such a reply goes to onException.
                            if (mBaseResponse != null && "200".equals(mBaseResponse.getCode())) {
                                mBaseSingleLoadedListener.onSuccess("修改成功");
                            } else {
                                // A parsed reply with any other code is reported as an exception,
                                // the same as a body that fails to read or parse.
                                mBaseSingleLoadedListener.onException("修改失败");
                            }
                        } catch (IOException | JsonSyntaxException e) {
                            e.printStackTrace();
                            mBaseSingleLoadedListener.onException("修改失败");
                        }

                    } else {
                        // Only a non-2xx HTTP status reaches onError.
                        mBaseSingleLoadedListener.onError("修改失败");
                    }
                } else {
                    mBaseSingleLoadedListener.onException("修改失败");
                }
            }
        }).start();
    }
}
