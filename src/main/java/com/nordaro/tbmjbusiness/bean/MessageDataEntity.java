package com.nordaro.tbmjbusiness.bean;

/**
 * One message to the seller; addtime is a unix time in seconds, as text.
 */
public class MessageDataEntity {
    String id;
    String title;
    String content;
    String addtime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAddtime() {
        return addtime;
    }
}
