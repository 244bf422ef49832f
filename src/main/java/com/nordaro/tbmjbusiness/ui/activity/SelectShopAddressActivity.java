/*
 * Asks the presenter for the current position as soon as the screen is built, then shows the city
 * and coordinates on a tappable text and fills the address field. The presenter answers through
 * the LocationView callbacks: refreshLocationInfo on success, refreshFail on failure. mLocation is
 * the state shared between those callbacks and the commit button. Commit stays refused until a
 * position has arrived. It then packs the trimmed address and that position into an entity and
 * returns it with RESULT_OK.
 */
package com.nordaro.tbmjbusiness.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.nordaro.tbmjbusiness.R;
import com.nordaro.tbmjbusiness.bean.LocationEntity;
import com.nordaro.tbmjbusiness.bean.SelectShopAddressInfoEntity;
import com.nordaro.tbmjbusiness.presenter.impl.WelcomePresenterImpl;
import com.nordaro.tbmjbusiness.ui.activity.base.BaseSwipeBackActivity;
import com.nordaro.tbmjbusiness.view.LocationView;

/**
 * Takes the current position and lets the seller edit its address; the result goes back to the
 * store screen as a SelectShopAddressInfoEntity under "addressInfo".
 */
public class SelectShopAddressActivity extends BaseSwipeBackActivity implements LocationView, View.OnClickListener {

    /**
     * Set in initViewsAndEvents; onClick tells the text and the button apart by reference.
     */
    TextView mLocationTv;
    EditText mAddressEt;
    Button mCommitButton;

    /**
     * Built with this activity for both arguments, and it reports back through refreshLocationInfo
     * and refreshFail.
     */
    WelcomePresenterImpl mLocationPresenter;
    /**
     * Null until the first successful lookup. refreshFail does not clear it, so after an earlier
     * success a later failure still lets commit use the older position.
     */
    LocationEntity mLocation;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_select_shop_address;
    }

    @Override
    protected void initViewsAndEvents() {
        // Relies on BaseActivity.setContentView having installed the layout's common_toolbar as
        // the action bar.
        getSupportActionBar().setTitle("门店地址");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mLocationTv = ButterKnife.findById(this, R.id.id_select_address_location_tv);
        mAddressEt = ButterKnife.findById(this, R.id.id_select_address_et);
        mCommitButton = ButterKnife.findById(this, R.id.id_select_address_commit);
        mLocationTv.setOnClickListener(this);
        mCommitButton.setOnClickListener(this);
        // Must exist before locate() runs, because locate calls it.
        mLocationPresenter = new WelcomePresenterImpl(this, this);
        locate();
    }

    /**
     * The position text stays disabled while a lookup runs, so a tap cannot start a second one.
     */
    void locate() {
        mLocationTv.setEnabled(false);
        mLocationTv.setText("正在定位...");
        mLocationPresenter.getLocationInfo();
    }

    /**
     * Re-enables the text so a tap can locate again. With city C, longitude 120.1 and latitude
     * 30.2, the text reads "C  120.1,30.2". A null address leaves the field as it was.
     */
    @Override
    public void refreshLocationInfo(LocationEntity lo) {
        mLocation = lo;
        mLocationTv.setEnabled(true);
        mLocationTv.setText(lo.getCity() + "  " + lo.getLongitude() + "," + lo.getLatitude());
        if (lo.getAddress() != null) {
            mAddressEt.setText(lo.getAddress());
        }
    }

    @Override
    public void refreshFail(String result) {
        // The presenter is stopped before the text is re-enabled, so a tap starts a new lookup
        // rather than joining the failed one.
        mLocationPresenter.stopLocation();
        mLocationTv.setEnabled(true);
        mLocationTv.setText("定位失败,点击重新定位");
    }

    @Override
    public void onClick(View v) {
        if (v == mLocationTv) {
            locate();
        } else if (v == mCommitButton) {
            // Trimmed so an address of only spaces counts as empty.
            String address = mAddressEt.getText().toString().trim();
            // Position is checked first: with no position and an empty address, only the position
            // message shows.
            if (mLocation == null) {
                showToast("请先定位");
            } else if ("".equals(address)) {
                showToast("地址不能为空");
            } else {
                SelectShopAddressInfoEntity info = new SelectShopAddressInfoEntity();
                info.setAddress(address);
                // String concatenation turns the double into decimal text, e.g. 120.15 becomes
                // "120.15"; longitude goes to x and latitude to y.
                info.setLbs_x("" + mLocation.getLongitude());
                info.setLbs_y("" + mLocation.getLatitude());
                info.setCity(mLocation.getCity());
                // The caller reads the result under the key "addressInfo", so the key must match
                // on both sides.
                setResult(RESULT_OK, new Intent().putExtra("addressInfo", info));
                finish();
            }
        }
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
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
