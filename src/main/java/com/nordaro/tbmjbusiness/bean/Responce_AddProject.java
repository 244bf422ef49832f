/*
 * Add-project response whose payload holds only the id of the created item.
 */
package com.nordaro.tbmjbusiness.bean;

public class Responce_AddProject extends BaseResponce {

    Result data;

    public Result getData() {
        return data;
    }

    /**
     * This is an inner, non-static class, so each instance is tied to an enclosing response.
     */
    class Result{
        String item_id;

        public String getItem_id() {
            return item_id;
        }
    }


}
