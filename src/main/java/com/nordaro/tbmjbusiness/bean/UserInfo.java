/*
 * Holds the seller's account fields as strings and serves as the payload inside the login
 * response, which reads and writes it through these getters and setters.
 */
package com.nordaro.tbmjbusiness.bean;

public class UserInfo {
    /**
     * The balance is stored as text, so callers must parse it before doing arithmetic.
     */
    String seller_balance;
    String seller_headportrait;
    String seller_name;
    String seller_nickname;
    /**
     * The session id arrives with the other seller fields and is read back through
     * ResponceLogin.getSid.
     */
    String sid;

    public String getSeller_balance() {
        return seller_balance;
    }

    public void setSeller_balance(String seller_balance) {
        this.seller_balance = seller_balance;
    }

    public String getSeller_headportrait() {
        return seller_headportrait;
    }

    public void setSeller_headportrait(String seller_headportrait) {
        this.seller_headportrait = seller_headportrait;
    }

    public String getSeller_name() {
        return seller_name;
    }

    /**
     * Only the name setter in ResponceLogin creates this object when it is missing; the other
     * setters there expect it to exist already.
     */
    public void setSeller_name(String seller_name) {
        this.seller_name = seller_name;
    }

    public String getSeller_nickname() {
        return seller_nickname;
    }

    public void setSeller_nickname(String seller_nickname) {
        this.seller_nickname = seller_nickname;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
