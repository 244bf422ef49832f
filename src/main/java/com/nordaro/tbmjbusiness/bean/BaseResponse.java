package com.nordaro.tbmjbusiness.bean;

import com.google.gson.JsonElement;

/**
 * A reply whose data is kept as parsed JSON, so data.toString() gives the JSON text back.
 */
public class BaseResponse extends BaseResponce {
    JsonElement data;

    public Object getData() {
        return data;
    }
}
