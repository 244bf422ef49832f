package com.nordaro.tbmjbusiness.bean;

import java.util.List;

public class TBMessageResponseEntity extends BaseResponce {
    /**
     * "1" while further pages exist, "0" on the last page.
     */
    String more;
    List<MessageDataEntity> data;

    public String getMore() {
        return more;
    }

    public List<MessageDataEntity> getData() {
        return data;
    }
}
