/*
 * Plain holder for one order record: every field is a string and is read or written through its
 * own getter and setter, with no checks or conversions.
 */
package com.nordaro.tbmjbusiness.bean;

public class OrderInfoEntity {

    /**
     * Every field is a String, including times, counts and money, so callers must parse values
     * themselves before doing arithmetic or date comparisons.
     */
    String contact_phone;
    String hours;
    String id;
    String items_id;
    String nickname;
    String order_addtime;
    String order_city;
    String order_consumptiontime;
    String order_id;
    String order_paytime;
    String order_refundtime;
    /**
     * Status is kept as text, so compare it with string equality such as "1".equals(order_status),
     * not ==.
     */
    String order_status;    //0(待付款),1(待使用),2(已核销),3(退款成功),5(核销审核中)
    String ordertime;
    String ticket_expires;
    String ticket_number;
    /**
     * Price arrives as text; parse it before doing any arithmetic, and expect a parse failure on
     * an empty or malformed value.
     */
    String total_price;
    String treemissone;
    String uid;

    /**
     * Each accessor below returns or overwrites its field directly, so a null set here is returned
     * unchanged by the matching getter.
     */
    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItems_id() {
        return items_id;
    }

    public void setItems_id(String items_id) {
        this.items_id = items_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOrder_addtime() {
        return order_addtime;
    }

    public void setOrder_addtime(String order_addtime) {
        this.order_addtime = order_addtime;
    }

    public String getOrder_city() {
        return order_city;
    }

    public void setOrder_city(String order_city) {
        this.order_city = order_city;
    }

    public String getOrder_consumptiontime() {
        return order_consumptiontime;
    }

    public void setOrder_consumptiontime(String order_consumptiontime) {
        this.order_consumptiontime = order_consumptiontime;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_paytime() {
        return order_paytime;
    }

    public void setOrder_paytime(String order_paytime) {
        this.order_paytime = order_paytime;
    }

    public String getOrder_refundtime() {
        return order_refundtime;
    }

    public void setOrder_refundtime(String order_refundtime) {
        this.order_refundtime = order_refundtime;
    }

    /**
     * Returns the raw status text; mapping it to a label is left to the caller.
     */
    public String getOrder_status() {
        return order_status;
    }

    /**
     * Accepts any string; no check limits the value to the known status codes.
     */
    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }

    public String getTicket_expires() {
        return ticket_expires;
    }

    public void setTicket_expires(String ticket_expires) {
        this.ticket_expires = ticket_expires;
    }

    public String getTicket_number() {
        return ticket_number;
    }

    public void setTicket_number(String ticket_number) {
        this.ticket_number = ticket_number;
    }

    /**
     * Returns the stored text as is, e.g. "300", with no currency or decimal formatting applied.
     */
    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getTreemissone() {
        return treemissone;
    }

    public void setTreemissone(String treemissone) {
        this.treemissone = treemissone;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
