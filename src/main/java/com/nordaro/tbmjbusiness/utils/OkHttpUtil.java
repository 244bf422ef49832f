/*
 * Sends blocking HTTP requests to one host; callers pass only the path and the parameters. Each
 * variant encodes the parameter map differently: exec as a POST form, execGet as a query string,
 * execGet2 as path segments and execGet3 not at all. The calls block, so CommonRequest runs them
 * on its own thread.
 */
package com.nordaro.tbmjbusiness.utils;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Every request method builds a new OkHttpClient and Request of its own, blocks until the response
 * arrives, and returns null if the call throws IOException.
 */
public class OkHttpUtil {
    /**
     * Created lazily on the first getInstance call and shared after that; the class holds no other
     * state.
     */
    private static OkHttpUtil okHttpUtil = null;
    public OkHttpUtil() {
    }

    /**
     * The host comes from the system property tbmj.host and falls back to the built-in default.
     * Every request URL is this host with the caller's url appended unchanged, so url must supply
     * its own leading separator, e.g. "/login".
     */
    private static String host() {
        return System.getProperty("tbmj.host", "https://app.merchant.example");
    }

    public static OkHttpUtil getInstance() {
        if (okHttpUtil == null) {
            okHttpUtil = new OkHttpUtil();
        }
        return okHttpUtil;
    }

    public Response exec(String url,HashMap<String, Object> valueHashMap) {
        OkHttpClient okHttpClient = new OkHttpClient();
        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        Set<String> set = valueHashMap.keySet();
        Iterator<String> it = set.iterator();
        while (it.hasNext()) {
            String key = it.next();
            // Null values are sent as empty fields. Any other value is cast to String, so a
            // non-String value throws ClassCastException.
            if (valueHashMap.get(key) ==null){
                formEncodingBuilder.add(key, "");
            }else {
                formEncodingBuilder.add(key, (String) valueHashMap.get(key));
            }
        }
        RequestBody requestBody = formEncodingBuilder.build();
        Request request = new Request.Builder()
                .url(host() + url)
                .post(requestBody)
                .build();
        Response response = null;
        try {
            response = okHttpClient.newCall(request).execute();
        } catch (IOException e) {
        }
            return response;
    }
    public Response execGet(String url,HashMap<String, Object> valueHashMap) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Set<String> set = valueHashMap.keySet();
        Iterator<String> it = set.iterator();
        int i =0;
        int size = set.size();
        // Example: {a=1, b=2} turns "/list" into "/list?a=1&b=2", in the map's iteration order. An
        // empty map leaves url unchanged, and null values appear as the text "null".
        while (it.hasNext()) {
           String key = it.next();
            i++;
            if (i == 1){
                url += "?"+key+"="+valueHashMap.get(key);
            }else if (i>1&&i<size) {
                url += "&"+key+"="+valueHashMap.get(key);
            }else {
                url += "&"+key+"="+valueHashMap.get(key);
            }
        }
        Request request = new Request.Builder()
                .url(host() + url)
                .build();
        Response response = null;
        try {
            response = okHttpClient.newCall(request).execute();
        } catch (IOException e) {
        }
        return response;
    }
    public Response execGet2(String url,HashMap<String, Object> valueHashMap) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Set<String> set = valueHashMap.keySet();
        Iterator<String> it = set.iterator();
        int i =0;
        int size = set.size();
        // Each entry adds "/key/value", so {a=1} turns "/item" into "/item/a/1". The order follows
        // the HashMap's iteration order.
        while (it.hasNext()) {
            String key = it.next();
            i++;
            if (i == 1){
                url += "/"+key+"/"+valueHashMap.get(key);
            }else if (i>1&&i<size) {
                url += "/"+key+"/"+valueHashMap.get(key);
            }else {
                url += "/"+key+"/"+valueHashMap.get(key);
            }
        }
        Request request = new Request.Builder()
                .url(host() + url)
                .build();
        Response response = null;
        try {
            response = okHttpClient.newCall(request).execute();
        } catch (IOException e) {
        }
        return response;
    }

    /**
     * The url is used as given, so any parameters must already be part of it.
     */
    public Response execGet3(String url) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(host() + url)
                .build();
        Response response = null;
        try {
            response = okHttpClient.newCall(request).execute();
        } catch (IOException e) {
        }
        return response;
    }



}
