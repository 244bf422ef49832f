/*
 * BaseView plus callbacks for new LocationEntity data or a failure message.
 */
package com.nordaro.tbmjbusiness.view;

import com.nordaro.tbmjbusiness.bean.LocationEntity;

public interface LocationView extends BaseView{
    void refreshLocationInfo(LocationEntity lo);

    void refreshFail(String result);
}
