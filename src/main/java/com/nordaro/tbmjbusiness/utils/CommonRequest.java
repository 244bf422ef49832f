/*
 * Runs one HTTP call on its own thread and reports the result through two abstract callbacks that
 * subclasses supply. request() starts the thread. run() picks the transport from method, then
 * passes the body text to onSuccess or an error message to onFailed. Both callbacks run on this
 * worker thread, not on the caller's thread.
 */
package com.nordaro.tbmjbusiness.utils;

import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;

public abstract class CommonRequest extends Thread{
    private String url;
    Response response = null;
    String out = "";
    private String method;
    private HashMap<String, Object> req;
    public CommonRequest(String url, HashMap<String, Object> req) {
        this.url = url;
        this.req = req;
    }
    public CommonRequest(String url, HashMap<String, Object> req,String method) {
        this.url = url;
        this.req = req;
        this.method = method;
    }

    public abstract void onFailed(HashMap<String, Object> req, String msg);

    public abstract void onSuccess(String result);

    @Override
    public void run() {
        super.run();
        // A null method sends a GET with the params as path segments. Only "post" or "POST" sends
        // a form POST; any other method leaves response null, so onFailed is called.
        if (method == null) {
            response = OkHttpUtil.getInstance().execGet2(url, req);
        }else{
            if ("post".equals(method)||"POST".equals(method)){
                response = OkHttpUtil.getInstance().exec(url, req);
            }
        }

        if (response == null) {
            onFailed(req, "Unexpected code网络异常");
        } else {
            if (response.isSuccessful()) {
                try {
                    // If reading the body throws, the failure is reported and onSuccess does not
                    // run.
                    out = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                    onFailed(req, "Unexpected code" + e.getMessage());
                    return;
                }
                onSuccess(out);
            } else {
                onFailed(req, "Unexpected code" + response.message());
            }
        }
    }


    public void request() {
        this.start();
    }
}
