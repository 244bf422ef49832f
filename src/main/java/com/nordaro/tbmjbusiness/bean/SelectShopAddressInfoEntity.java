/*
 * Serializable holder for a picked shop address: text address, two coordinate strings and city,
 * each with a plain getter and setter.
 */
package com.nordaro.tbmjbusiness.bean;

import java.io.Serializable;

public class SelectShopAddressInfoEntity implements Serializable {

      /**
       * All four values are strings, so coordinates must be parsed before any numeric use, e.g.
       * Double.parseDouble on lbs_x.
       */
      private String    address;
      private String     lbs_x;
      private String   lbs_y;
      private String   city;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns the coordinate text unchanged; no range or format check is applied on get or set.
     */
    public String getLbs_x() {
        return lbs_x;
    }

    public void setLbs_x(String lbs_x) {
        this.lbs_x = lbs_x;
    }

    public String getLbs_y() {
        return lbs_y;
    }

    public void setLbs_y(String lbs_y) {
        this.lbs_y = lbs_y;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
