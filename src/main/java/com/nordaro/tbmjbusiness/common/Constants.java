/*
 * Holds app-wide constants: the base server address, the JSON media type for request bodies, and
 * event tags spaced 10 apart from one base value.
 */
package com.nordaro.tbmjbusiness.common;

import com.squareup.okhttp.MediaType;

public class Constants {
    // 获取界面数据网址
    public static  final  String HTTP_URL ="https://app.company.example";

    public static final MediaType JSONTYPE = MediaType.parse("application/json; charset=utf-8");


    public static final int EVENT_BEGIN = 0x100;
    /**
     * EVENT_BEGIN is 0x100, which is 256, so this tag is 266, EVENT_LOAD_MORE_DATA is 276 and
     * EVENT_LOGINSUCCESS is 286.
     */
    public static final int EVENT_REFRESH_DATA = EVENT_BEGIN+10;
    public static final int EVENT_LOAD_MORE_DATA = EVENT_BEGIN+20;

    public static final int EVENT_LOGINSUCCESS = EVENT_BEGIN+30;

}
