/*
 * Builds on the base library's activity. Each screen takes its layout's toolbar as the action bar
 * and closes on the up arrow. BaseView's loading and error calls map onto the library's
 * toggleShowLoading and toggleShowError. showException and showError act the same; showNetError
 * passes a fixed message.
 */
package com.nordaro.tbmjbusiness.ui.activity.base;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.nordaro.tbmjbusiness.R;
import com.nordaro.tbmjbusiness.view.BaseView;

/**
 * Base of the app's screens: the layout's common_toolbar, when it has one, becomes the action bar
 * and its up arrow closes the screen; BaseView's states show in place of getLoadingTargetView().
 */
public abstract class BaseActivity extends BaseAppCompatActivity implements BaseView {

    protected Toolbar mToolbar;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Looked up only after super.setContentView, because the layout's views exist only then.
        mToolbar = (Toolbar) findViewById(R.id.common_toolbar);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the id the up arrow sends; returning true marks the tap handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Declared for subclasses; nothing in this class reads it.
     */
    protected abstract boolean isApplyKitKatTranslucency();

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
