package com.nordaro.tbmjbusiness.bean;

/**
 * Reply to verifyItem: the seller's store, which a project must belong to.
 */
public class VertifyItemEntityResponse extends BaseResponce {
    StoreInfoEntity data;

    public StoreInfoEntity getData() {
        return data;
    }
}
