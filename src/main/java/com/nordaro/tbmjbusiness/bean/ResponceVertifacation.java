/*
 * Verification response whose string-map payload yields a token through one getter.
 */
package com.nordaro.tbmjbusiness.bean;

import java.util.HashMap;

public class ResponceVertifacation extends BaseResponce {

    HashMap<String,String> data;

    public String getToken(){
        // Returns null if the payload is missing or lacks a "token" key.
        return data==null?null:data.get("token");
    }

}
