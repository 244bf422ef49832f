/*
 * BaseView plus a second loading indicator, an error dialog and a callback that delivers parsed
 * shop evaluation data.
 */
package com.nordaro.tbmjbusiness.view;

import com.nordaro.tbmjbusiness.bean.ShopEvaluateEntityResponse;

public interface EvaluateView extends BaseView{
    void showLoading2();
    void closeLoading2();

    void showErrorOrExceptionDialog(String msg);

    void refreshShopDetailData(ShopEvaluateEntityResponse shopEvaluateEntityResponse);
}
