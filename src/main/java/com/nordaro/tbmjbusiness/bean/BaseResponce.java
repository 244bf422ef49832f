/*
 * Common response envelope that carries a result code and message as strings, exposed through
 * getters only.
 */
package com.nordaro.tbmjbusiness.bean;

public class BaseResponce {
    String code;
    String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
