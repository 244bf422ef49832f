package com.nordaro.tbmjbusiness.bean;

/**
 * Latest version the server offers: version name, update text and the apk's download url.
 */
public class AppUpdateInfoEntity {
    String vername;
    String info;
    String url;

    public String getVername() {
        return vername;
    }

    public String getInfo() {
        return info;
    }

    public String getUrl() {
        return url;
    }
}
