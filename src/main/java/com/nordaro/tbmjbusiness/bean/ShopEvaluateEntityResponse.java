package com.nordaro.tbmjbusiness.bean;

import java.util.List;

public class ShopEvaluateEntityResponse extends BaseResponce {
    List<ShopEvaluateEntity> data;

    public List<ShopEvaluateEntity> getData() {
        return data;
    }
}
