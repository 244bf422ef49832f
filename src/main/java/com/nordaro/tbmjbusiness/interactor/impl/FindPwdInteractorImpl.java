/*
 * Runs the password-recovery calls. sendMsgVer and updatePwd build field maps and pass them with
 * an event tag to sendRequest. sendRequest runs OkHttpUtil.exec on a new thread and hands back
 * either the raw body or an error text through myHandler, so parsing and listener calls happen on
 * the handler's thread. That thread is the one that built this object, so the object must be built
 * on a thread with a Looper, such as the main thread. The handler calls onSuccess with the tag
 * when the code is "200", onError with the server message for other codes, and onException for
 * network, status or parse failures.
 */
package com.nordaro.tbmjbusiness.interactor.impl;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Response;
import com.nordaro.tbmjbusiness.bean.BaseResponse;
import com.nordaro.tbmjbusiness.interactor.FindPwdInteractor;
import com.nordaro.tbmjbusiness.listeners.BaseMultiLoadedListener;
import com.nordaro.tbmjbusiness.utils.OkHttpUtil;

import java.io.IOException;
import java.util.HashMap;

public class FindPwdInteractorImpl implements FindPwdInteractor {

    private Gson gson;

    private BaseMultiLoadedListener baseMultiLoadedListener;


    public FindPwdInteractorImpl(BaseMultiLoadedListener baseMultiLoadedListener) {
        this.baseMultiLoadedListener = baseMultiLoadedListener;
        gson = new GsonBuilder().create();
    }

    /**
     * what 1 carries a response body to parse, and what 2 carries a ready error text for
     * onException. arg1 carries the tag of the request the reply belongs to.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    BaseResponse baseResponse = null;
                    try {
                        baseResponse = gson.fromJson(msg.obj.toString(), new TypeToken<BaseResponse>() {
                        }.getType());
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    // baseResponse stays null when parsing throws or when the body is empty. Both
                    // cases go to onException with 请求失败.
                    if (baseResponse == null) {
                        baseMultiLoadedListener.onException("请求失败");
                    } else if (("200").equals(baseResponse.getCode())) {
                        // Only this branch passes the tag from arg1, so the listener can tell
                        // which of the two calls succeeded. onError and onException receive no
                        // tag.
                        baseMultiLoadedListener.onSuccess(msg.arg1, baseResponse);
                    } else {
                        baseMultiLoadedListener.onError(baseResponse.getMessage());
                    }
                    break;
                case 2:
                    baseMultiLoadedListener.onException(msg.obj.toString());
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void sendMsgVer(String mobileNum, int event_Tag) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("phone", mobileNum);
        // Only the phone field is sent to request the verification code.
        sendRequest(event_Tag, "/index.php/Api/Member/verificationCode", hashMap);
    }

    @Override
    public void updatePwd(String mobile, String vertification, String token, String newPwd, int event_Tag) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // The mobile number goes under username and the verification code goes under captcha.
        hashMap.put("username", mobile);
        hashMap.put("password", newPwd);
        hashMap.put("captcha", vertification);
        hashMap.put("token",token);
        sendRequest(event_Tag, "/index.php/Api/Seller/findPassword", hashMap);
    }

    private void sendRequest(int event_Tag, final String url, final HashMap<String, Object> hashMap) {
        // The message is taken here on the calling thread, with arg1 set to the tag and what set
        // to 0, which the handler ignores. Every path in the worker sets what to 1 or 2 and sends
        // the message exactly once.
        final Message message = myHandler.obtainMessage(0, event_Tag, 0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Response response = OkHttpUtil.getInstance().exec(url, hashMap);
                if (response != null) {
                    if (response.isSuccessful()) {
                        try {
                            String body = response.body().string();
                            message.what = 1;
                            message.obj = body;
                            myHandler.sendMessage(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            message.what = 2;
                            message.obj = "Unexpected code " + e.getMessage();
                            myHandler.sendMessage(message);
                        }
                    } else {
                        message.what = 2;
                        // A non-2xx status becomes text such as "Unexpected code " followed by the
                        // response's toString, and the handler shows it through onException.
                        message.obj = "Unexpected code " + response;
                        myHandler.sendMessage(message);
                    }
                } else {
                    message.what = 2;
                    message.obj = "请检查网络设置 ";
                    myHandler.sendMessage(message);
                }
            }
        }).start();
    }
}
