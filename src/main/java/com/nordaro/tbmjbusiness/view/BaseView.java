/*
 * Display callbacks for a loading message, network failures, exceptions and error messages.
 */
package com.nordaro.tbmjbusiness.view;

public interface BaseView {
    void showLoading(String strInfo);
    void hideLoading();

    void showNetError();
    void showException(String msgException);

    void showError(String msgErr);
}
