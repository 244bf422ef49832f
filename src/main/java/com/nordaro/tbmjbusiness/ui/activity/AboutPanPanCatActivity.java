package com.nordaro.tbmjbusiness.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.nordaro.tbmjbusiness.R;
import com.nordaro.tbmjbusiness.ui.activity.base.BaseSwipeBackActivity;
import com.nordaro.tbmjbusiness.utils.GetApplicationInformationUtil;

/**
 * About screen opened from the Me tab: shows the app's name and its version name.
 */
public class AboutPanPanCatActivity extends BaseSwipeBackActivity {

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_about;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        mToolbar.setTitle("关于星禾");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView appName = ButterKnife.findById(this, R.id.id_about_app_name);
        TextView version = ButterKnife.findById(this, R.id.id_about_version);
        appName.setText(R.string.app_name);
        version.setText("版本：" + GetApplicationInformationUtil.getVersionName(this));
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }
}
