/*
 * Maps BaseView onto the lazy fragment's overlays, as BaseActivity does. Loading calls toggle the
 * loading view. All three error calls toggle the error view with their message; showNetError uses
 * a fixed message.
 */
package com.nordaro.tbmjbusiness.ui.activity.base;

import com.github.obsessive.library.base.BaseLazyFragment;
import com.nordaro.tbmjbusiness.view.BaseView;

/**
 * Base of the app's tabs: BaseView's states show in place of getLoadingTargetView().
 */
public abstract class BaseFragment extends BaseLazyFragment implements BaseView {

    @Override
    public void showLoading(String msg) {
        toggleShowLoading(true, msg);
    }

    @Override
    public void hideLoading() {
        toggleShowLoading(false, null);
    }

    @Override
    public void showNetError() {
        toggleShowError(true, "网络连接异常", null);
    }

    @Override
    public void showException(String msg) {
        toggleShowError(true, msg, null);
    }

    @Override
    public void showError(String msg) {
        toggleShowError(true, msg, null);
    }
}
