package com.nordaro.tbmjbusiness.bean;

import java.util.List;

public class ResponceOrderSearch extends BaseResponce {
    /**
     * "1" while further pages exist, "0" on the last page.
     */
    String more;
    List<OrderInfoEntity> data;

    public String getMore() {
        return more;
    }

    public List<OrderInfoEntity> getData() {
        return data;
    }
}
