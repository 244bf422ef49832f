/*
 * Plain holder for one project record, with every field a string read and written through getters
 * and setters. Because it is Serializable, a whole instance can be written out and restored by
 * Java serialization.
 */
package com.nordaro.tbmjbusiness.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the Java runtime computes one from the class shape; adding
 * or removing fields changes it, and data written before such a change will not read back.
 */
public class ProjectEntity implements Serializable{
    /**
     * Holds both id and items_id as separate fields; the setters never check or sync them against
     * each other.
     */
    String id;
    /**
     * Time and status fields are stored as text, so any ordering or comparison happens on strings
     * unless the caller parses them.
     */
    String items_addtime;
    String items_flag;
    String items_id;
    String items_infos;
    String items_line;  //项目线路
    String items_name;
    String items_pic;
    /**
     * Because the price is a string, parse it before using it as a number, e.g.
     * Integer.parseInt("300") gives 300; a blank value will fail to parse.
     */
    String items_price;  //项目价格x 例如 300
    String items_status;
    String items_type;  //项目类型（周边）
    String seller_id; //用户表id
    String store_id; //店铺表id

    /**
     * Each getter and setter below passes its field through unchanged, with no validation.
     */
    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItems_addtime() {
        return items_addtime;
    }

    public void setItems_addtime(String items_addtime) {
        this.items_addtime = items_addtime;
    }

    public String getItems_flag() {
        return items_flag;
    }

    public void setItems_flag(String items_flag) {
        this.items_flag = items_flag;
    }

    public String getItems_id() {
        return items_id;
    }

    public void setItems_id(String items_id) {
        this.items_id = items_id;
    }

    public String getItems_infos() {
        return items_infos;
    }

    public void setItems_infos(String items_infos) {
        this.items_infos = items_infos;
    }

    public String getItems_line() {
        return items_line;
    }

    public void setItems_line(String items_line) {
        this.items_line = items_line;
    }

    public String getItems_name() {
        return items_name;
    }

    public void setItems_name(String items_name) {
        this.items_name = items_name;
    }

    public String getItems_pic() {
        return items_pic;
    }

    public void setItems_pic(String items_pic) {
        this.items_pic = items_pic;
    }

    /**
     * Returns the text exactly as stored, with no unit or formatting added.
     */
    public String getItems_price() {
        return items_price;
    }

    public void setItems_price(String items_price) {
        this.items_price = items_price;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public String getItems_type() {
        return items_type;
    }

    public void setItems_type(String items_type) {
        this.items_type = items_type;
    }

    public String getItems_status() {
        return items_status;
    }

    public void setItems_status(String items_status) {
        this.items_status = items_status;
    }
}
