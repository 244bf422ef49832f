/*
 * Drives the create-shop screen: it wires the views, starts and stops location, takes location
 * results or failures, and handles the menu and the results of screens opened for a result.
 */
package com.nordaro.tbmjbusiness.presenter;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.nordaro.tbmjbusiness.bean.LocationEntity;

public interface CreateShopPresenter {
	
	void initViewEvent();
	
	void refreshLocation(LocationEntity entity);
	
	void locationFailed(String result);
	
	void startLocation();
	
	void stopLocation();
	
	void createMenu(Menu menu);
	
	void onMenuItemSelected(MenuItem item);
	
	void onActivityResult(int requestCode, int resultCode, Intent data);
	
}
