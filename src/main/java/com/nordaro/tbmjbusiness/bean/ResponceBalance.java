/*
 * Balance response whose payload is a map of objects, read through one accessor.
 */
package com.nordaro.tbmjbusiness.bean;

import java.util.HashMap;

public class ResponceBalance extends BaseResponce {

    HashMap<String,Object> data;

    public String getBalance(){
        // Returns null when the payload is missing or has no "seller_balance" entry. A present
        // value is cast to String, so a value of another type throws ClassCastException here.
        if (data!=null&&data.get("seller_balance")!=null){
            return (String) data.get("seller_balance");
        }
        return null;
    }

}
