/*
 * Add-store response whose payload is a string map, with a shortcut for the new store id.
 */
package com.nordaro.tbmjbusiness.bean;

import java.util.HashMap;

public class ResponceAddStore extends BaseResponce{
    HashMap<String,String> data;

    public HashMap<String, String> getData() {
        return data;
    }

    public String getStoreId(){
        // Returns null both when no payload arrived and when it has no "store_id" key.
        return data==null?null:data.get("store_id");
    }
}
