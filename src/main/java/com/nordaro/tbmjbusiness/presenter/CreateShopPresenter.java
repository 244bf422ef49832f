package com.nordaro.tbmjbusiness.presenter;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.nordaro.tbmjbusiness.bean.LocationEntity;

/**
 * Presenter hooks for the create-shop screen, including the activity's location, menu and result
 * callbacks.
 */
public interface CreateShopPresenter {
	
	void initViewEvent();
	
	void refreshLoacation(LocationEntity entity);
	
	void locationFailed(String result);
	
	void startLoaction();
	
	void stopLoacation();
	
	void createMenu(Menu menu);
	
	void onMenuItemSeletced(MenuItem item);
	
	void onActivityResult(int requestCode, int resultCode, Intent data);
	
}
