/*
 * Login response that wraps a UserInfo payload and exposes its seller fields directly. The getters
 * return null when either the payload or the field is null. Most setters write straight into the
 * existing payload, while setSeller_name first creates one if it is missing.
 */
package com.nordaro.tbmjbusiness.bean;

import java.io.Serializable;

public class ResponceLogin extends BaseResponce implements Serializable {

    /**
     * Starts as an empty UserInfo, so the getters return null, not throw, until fields are filled.
     */
    UserInfo data = new UserInfo();

    /**
     * The result is null when data is null or its sid is null, and otherwise the stored sid; the
     * getters below follow the same pattern.
     */
    public String getSid(){
        String retdata = null;
        if (data != null) {
            retdata = data.getSid();
            if (retdata == null) return null;
        }
        return retdata;
    }

    public String getSeller_name(){
        String retdata = null;
        if (data != null) {
            retdata = data.getSeller_name();
            if (retdata == null) return null;
        }
        return retdata;
    }

    public void setSeller_name(String seller_name){
        // Creates a payload on demand so this setter works even if data was set to null.
        if (data == null) {
            data = new UserInfo();
        }
        data.setSeller_name(seller_name);
    }

    public String getSeller_NickName(){
        String retdata = null;
        if (data != null) {
            retdata = data.getSeller_nickname();
            if (retdata == null)  return null;
        }
        return retdata;
    }

    public String getSeller_Balance(){
        String retdata = null;
        if (data != null) {
            retdata = data.getSeller_balance();
            if (retdata == null)  return null;
        }
        return retdata;
    }

    public String getSeller_headportrait(){
        String retdata = null;
        if (data != null) {
            retdata = data.getSeller_headportrait();
            if (retdata == null)  return null;
        }
        return retdata;
    }

    /**
     * Unlike setSeller_name, this setter and the two below dereference data directly, so they
     * throw NullPointerException if data is null.
     */
    public void setHead(String head) {
        this.data.setSeller_headportrait(head);
    }

    public void setSellerNickName(String nickname) {
        this.data.setSeller_nickname(nickname);
    }

    public void setBalance(String balance) {
        this.data.setSeller_balance(balance);
    }
}
