/*
 * Requests review data for a shop. getShopDetailData stores the event tag and sends seller_id and
 * p through sendRequest, which calls OkHttpUtil.exec and parses the body into
 * ShopEvaluateEntityResponse. Results go to a BaseSingleLoadedListener and are also logged under
 * the tag ShopDetailDataImpl: onSuccess with the parsed entity, onError for a non-2xx status, and
 * onException for a null response or a read or parse failure.
 */
package com.nordaro.tbmjbusiness.interactor.impl;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Response;
import com.nordaro.tbmjbusiness.bean.ShopEvaluateEntityResponse;
import com.nordaro.tbmjbusiness.interactor.ShopDetailInteractor;
import com.nordaro.tbmjbusiness.listeners.BaseSingleLoadedListener;
import com.nordaro.tbmjbusiness.utils.OkHttpUtil;

import java.io.IOException;
import java.util.HashMap;

/**
 * ===============================
 * 描    述：获取商户详情评论信息
 * ===============================
 * Loads one page of shop reviews on a new thread, and the listener is called from that thread.
 */

public class ShopDetailDataImpl implements ShopDetailInteractor {

    private Gson mGson;

    // 业务模型单个请求结果监听器
    private BaseSingleLoadedListener<ShopEvaluateEntityResponse> mBaseSingleLoadedListener;

    // 事件标志
    private int mEvent_Tag;

    /**
     * The listener is required, since every path calls it without a null check.
     */
    public ShopDetailDataImpl(BaseSingleLoadedListener<ShopEvaluateEntityResponse> baseSingleLoadedListener) {

        mBaseSingleLoadedListener = baseSingleLoadedListener;
        mGson = new GsonBuilder().create();

    }


    @Override
    public void getShopDetailData(String id, int event_tag, String p) {

        mEvent_Tag = event_tag;
        // A new map for each call keeps each worker's fields separate; p is passed through
        // unchanged.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("seller_id", id);
        hashMap.put("p", p);
        sendRequest("/index.php/Api/Seller/evaluationList", hashMap);
    }

    private void sendRequest(final String url, final HashMap<String, Object> hashMap) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // A null return means no response at all and is reported in the outer else as
                // NETWORK ERROR.
                Response response = OkHttpUtil.getInstance().exec(url, hashMap);
                if (response != null) {
                    if (response.isSuccessful()) {
                        try {
                            String body = response.body().string();
                            ShopEvaluateEntityResponse mShopDetailEntityResponse = mGson.fromJson(body, new TypeToken<ShopEvaluateEntityResponse>() {
                            }.getType());
                            // Any parsed reply goes to onSuccess, including null from an empty
                            // body, so the listener must check the content itself.
                            mBaseSingleLoadedListener.onSuccess(mShopDetailEntityResponse);

                        } catch (IOException | JsonSyntaxException e) {
                            e.printStackTrace();
                            mBaseSingleLoadedListener.onException(e.getMessage());
                            Log.d("ShopDetailDataImpl" , e.getMessage());
                        }
                    } else {
                        // Only a non-2xx status reaches onError.
                        mBaseSingleLoadedListener.onError("GET FAIL");
                        Log.d("ShopDetailDataImpl" , "GET FAIL");
                    }

                } else {
                    mBaseSingleLoadedListener.onException("NETWORK ERROR");
                    Log.d("ShopDetailDataImpl" , "NETWORK ERROR");
                }

            }

        }).start();
    }
}
