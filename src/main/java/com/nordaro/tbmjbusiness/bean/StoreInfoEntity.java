package com.nordaro.tbmjbusiness.bean;

import java.io.Serializable;

/**
 * A seller's store as the server sends it and as it is saved locally; store_lbsx is the
 * longitude and store_lbsy the latitude, and is_wifi is "1" or "0".
 */
public class StoreInfoEntity implements Serializable {
    String id;
    String store_name;
    String store_address;
    String store_infos;
    String store_phone;
    String store_time;
    String is_wifi;
    String store_lbsx;
    String store_lbsy;
    String store_logo;

    public String getId() {
        return id;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getStore_address() {
        return store_address;
    }

    public String getStore_infos() {
        return store_infos;
    }

    public String getStore_phone() {
        return store_phone;
    }

    public String getStore_time() {
        return store_time;
    }

    public String getIs_wifi() {
        return is_wifi;
    }

    public String getStore_lbsx() {
        return store_lbsx;
    }

    public String getStore_lbsy() {
        return store_lbsy;
    }

    public String getStore_logo() {
        return store_logo;
    }
}
