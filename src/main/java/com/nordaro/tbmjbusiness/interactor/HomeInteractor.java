/*
 * Declares one call that requests menu items, marked with an event tag.
 */
package com.nordaro.tbmjbusiness.interactor;

/**
 * ===============================
 * 描    述：首页界面业务接口类
 * ===============================
 */

public interface HomeInteractor {

    void getMenuItem(int event_tag);

}
