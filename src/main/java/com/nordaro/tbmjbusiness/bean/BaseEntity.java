package com.nordaro.tbmjbusiness.bean;

/**
 * A named entry with an id, shown as a label and value pair.
 */
public class BaseEntity {
    String id;
    String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
