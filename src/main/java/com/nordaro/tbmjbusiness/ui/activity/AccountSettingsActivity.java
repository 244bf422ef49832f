/*
 * Shows the signed-in seller's account settings and leads to the name and password screens, or
 * logs out. initViewsAndEvents binds the views, reads the stored login once, and fills in the name
 * and a masked number. onClick dispatches by view id. onEventComming keeps the shown name in step
 * with ChangeUserNameActivity, which posts code 101 with the new name on success. Logging out
 * posts code 100, clears the stored login, opens LoginActivity and closes this screen.
 */
package com.nordaro.tbmjbusiness.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.nordaro.tbmjbusiness.R;
import com.nordaro.tbmjbusiness.bean.ResponceLogin;
import com.nordaro.tbmjbusiness.ui.activity.base.BaseSwipeBackActivity;
import com.nordaro.tbmjbusiness.utils.SharePreferencesUtil;

import de.greenrobot.event.EventBus;

public class AccountSettingsActivity extends BaseSwipeBackActivity implements View.OnClickListener{

    @InjectView(R.id.id_account_settings_name_alert)
    TextView mAccountNameAlertTextView;

    @InjectView(R.id.id_account_settings_name)
    TextView mAccountNameTextView;

    @InjectView(R.id.id_account_settings_passwd)
    TextView mAccountPassWdTextView;

    @InjectView(R.id.id_account_settings_phone)
    TextView mAccountPhoneNumberTextView;

    @InjectView(R.id.id_account_settings_logout)
    Button mAccountLogoutButton;

    /**
     * Stored login read in initViewsAndEvents; it is not refreshed when event 101 changes the
     * shown name.
     */
    ResponceLogin login;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_account_settings;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Event 101 carries the new name; event 104 closes this screen.
        switch (eventCenter.getEventCode()){
            case 101:
                mAccountNameTextView.setText((String) eventCenter.getData());
                break;

            case 104:
                this.finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // Must run before any view field is used; until then the injected fields are null.
        ButterKnife.inject(this);

        login = SharePreferencesUtil.getUserInfo(this);

        mToolbar.setTitle("账户设置");
        // getSupportActionBar returns null until a toolbar is set as the action bar, so these two
        // lines must keep this order.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mAccountNameAlertTextView.setOnClickListener(this);
        mAccountPassWdTextView.setOnClickListener(this);
        mAccountLogoutButton.setOnClickListener(this);


        mAccountNameTextView.setText(login.getSeller_name());
        // The masked value is taken from the seller name.
        String phone = login.getSeller_name();
        // Only an 11-character value is masked: "abcdefghijk" keeps indices 0–2 and 7–10, giving
        // "abc****hijk". Any other length is shown unchanged, and a null seller name throws here.
        if(phone.length() == 11) {
            phone = phone.substring(0, 3) + "****" + phone.substring(7, 11);
        }
        mAccountPhoneNumberTextView.setText(phone);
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
        return true;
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

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.id_account_settings_name_alert:
                Intent mChangeNameIntent = new Intent(this,ChangeUserNameActivity.class);
                startActivity(mChangeNameIntent);
                break;

            case R.id.id_account_settings_passwd:
                Intent mChangePWIntent = new Intent(this, ChangePasswordActivity.class);
                startActivity(mChangePWIntent);
                break;
                
            case R.id.id_account_settings_logout:
                // Calling finish after clearUserInfo removes this screen, so Back from the login
                // screen does not return to the settings of a logged-out account.
                clearUserInfo();
                this.finish();

                break;

            default:
                break;
        }
    }

    public void clearUserInfo() {
        // Posts code 100 before the stored login is cleared, then opens the login screen; the
        // caller finishes this activity afterwards.
        EventBus.getDefault().post(new EventCenter<String>(100));
        SharePreferencesUtil.writeLogout(this);
        startActivity(new Intent(this, LoginActivity.class));
    }

}
