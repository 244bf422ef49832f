/*
 * Registration response whose only extra value is a session id string beside the code and message.
 */
package com.nordaro.tbmjbusiness.bean;

public class ResponceRegist extends BaseResponce {

    String sid;

    public String getSid() {
        return sid;
    }

}
