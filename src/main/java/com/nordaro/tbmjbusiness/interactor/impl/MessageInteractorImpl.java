/*
 * Fetches messages for an alias. getMessageData stores the event tag, builds a map with alias and
 * alias_type and hands it to sendRequest. sendRequest runs OkHttpUtil.execGet2 and parses the body
 * into TBMessageResponseEntity. Results go to a BaseMultiLoadedListener: onSuccess with the stored
 * tag, onError for a non-2xx status, and onException for a null response or a read or parse
 * failure.
 */
package com.nordaro.tbmjbusiness.interactor.impl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Response;
import com.nordaro.tbmjbusiness.bean.TBMessageResponseEntity;
import com.nordaro.tbmjbusiness.interactor.MessageInteractor;
import com.nordaro.tbmjbusiness.listeners.BaseMultiLoadedListener;
import com.nordaro.tbmjbusiness.utils.OkHttpUtil;

import java.io.IOException;
import java.util.HashMap;

/**
 * ===============================
 * 描    述：透传消息业务类
 * ===============================
 * Fetches messages on a new thread, and the listener is called from that worker thread.
 */

public class MessageInteractorImpl implements MessageInteractor {

    private Gson mGson;

    // 业务模型多个请求结果监听器
    private BaseMultiLoadedListener<TBMessageResponseEntity> mBaseMultiLoadedListener;

    // 事件标志
    private int mEventTag;

    /**
     * The listener is required, since every outcome calls it without a null check.
     */
    public MessageInteractorImpl(BaseMultiLoadedListener<TBMessageResponseEntity> baseMultiLoadedListener) {

        mBaseMultiLoadedListener = baseMultiLoadedListener;
        mGson = new GsonBuilder().create();

    }

    @Override
    public void getMessageData(String alias , String alias_type , int event_Tag) {

        // The tag sits in a field that the worker reads when the reply arrives, so each reply
        // carries whichever tag was set last.
        mEventTag = event_Tag;
        HashMap<String, Object> mHashMap = new HashMap<>();
        mHashMap.put("alias",alias);
        mHashMap.put("alias_type",alias_type);
        sendRequest("/index.php/Api/Index/messages", mHashMap);
    }

    private void sendRequest(final String url, final HashMap<String, Object> hashMap) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // A null return means no response at all and is reported in the outer else as
                // NETWORK ERROR.
                Response response = OkHttpUtil.getInstance().execGet2(url, hashMap);
                if (response != null) {
                    if (response.isSuccessful()) {
                        try {
                            String body = response.body().string();
                            // The parsed entity is passed on with no code check. An empty body
                            // parses to null and goes to onException.
                            TBMessageResponseEntity mTbMessageResponseEntity = mGson.fromJson(body, new TypeToken<TBMessageResponseEntity>() {
                            }.getType());
                            if (mTbMessageResponseEntity == null) {
                                mBaseMultiLoadedListener.onException("GET FAIL");
                            } else {
                                mBaseMultiLoadedListener.onSuccess(mEventTag , mTbMessageResponseEntity);
                            }

                        } catch (IOException | JsonSyntaxException e) {
                            e.printStackTrace();
                            mBaseMultiLoadedListener.onException(e.getMessage());
                        }
                    } else {
                        // Only a non-2xx status reaches onError; every other failure goes to
                        // onException.
                        mBaseMultiLoadedListener.onError("GET FAIL");
                    }

                } else {
                    mBaseMultiLoadedListener.onException("NETWORK ERROR");
                }

            }

        }).start();

    }
}
