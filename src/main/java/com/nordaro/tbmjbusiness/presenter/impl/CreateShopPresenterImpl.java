/*
 * Drives the create-store screen on top of BaseShopPresenterimpl. initViewEvent starts a request
 * map holding the seller id, locks the form and asks the activity to start locating. When a
 * location arrives, refreshLocation moves to the UI thread, fills the city field, puts longitude,
 * latitude and city into the same request map, then unlocks the form. A null location does not
 * unlock the form; it turns the city field into a tap-to-retry trigger instead. setEditAble
 * switches the same nine controls on or off together.
 */
package com.nordaro.tbmjbusiness.presenter.impl;

import android.view.View;
import android.widget.Toast;

import com.nordaro.tbmjbusiness.bean.LocationEntity;
import com.nordaro.tbmjbusiness.bean.StoreInfoEntity;
import com.nordaro.tbmjbusiness.ui.activity.CreateShopActivity;

import java.util.HashMap;

/**
 * 创建门店实现
 */
public class CreateShopPresenterImpl extends BaseShopPresenterimpl {

    /**
     * Last location handed to refreshLocation; null means the fix failed.
     */
    LocationEntity mlocationEntity;

    public CreateShopPresenterImpl(CreateShopActivity content) {
        super(content);
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        // The map must exist before refreshLocation runs, because that callback writes coordinates
        // into it.
        request = new HashMap<>();
        request.put("seller_id", login.getSid());
        setEditAble(false);//把控件设置为不能响应
        startLocation();//开启定位
    }

    @Override
    public void refreshLocation(final LocationEntity entity) {//实现定位的接口方法
        super.refreshLocation(entity);
        mlocationEntity = entity;
        content.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mlocationEntity != null) {
                    setEditAble(true);
                    city.setText(mlocationEntity.getCity());
                    // Coordinates are stored as strings, e.g. longitude 117.2 becomes "117.2".
                    request.put("store_lbsx", "" + entity.getLongitude());
                    request.put("store_lbsy", "" + entity.getLatitude());
                    request.put("city", entity.getCity());
                    Toast.makeText(content, entity.getLongitude() + "," + entity.getLatitude(), Toast.LENGTH_SHORT).show();
                } else {
                    city.setHint("定位失败,重新定位");
                    city.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startLocation();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void locationFailed(String message) {

    }

    @Override
    public void stopLocation() {
        content.stopLocation();
    }

    @Override
    public void startLocation() {
        content.startLocation();
    }

    @Override
    public void showDetail(StoreInfoEntity entity) {

    }

    @Override
    public void setEditAble(boolean editAble) {
        if (editAble) {
            create.setEnabled(true);
            time1.setEnabled(true);
            time2.setEnabled(true);
            tkpic.setEnabled(true);
            supwifi.setEnabled(true);
            shopname.setEnabled(true);
            shopadd.setEnabled(true);
            shopphone.setEnabled(true);
            shopinfo.setEnabled(true);
        } else {
            create.setEnabled(false);
            time1.setEnabled(false);
            time2.setEnabled(false);
            tkpic.setEnabled(false);
            supwifi.setEnabled(false);
            shopname.setEnabled(false);
            shopadd.setEnabled(false);
            shopphone.setEnabled(false);
            shopinfo.setEnabled(false);
        }
    }
}
