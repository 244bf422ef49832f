/*
 * Collects the fields of a new-shop form into a request map and posts it. Text watchers, the Wi-Fi
 * check box, the time pickers, the photo picker and the address screen write into the map through
 * addData or updateData. addData turns the submit button on or off from the map's size. onClick
 * opens the pickers and the address screen with request codes, and onActivityResult reads their
 * answers back. operation posts the map and, on a "200" code, saves it with the returned store id
 * under the user's sid. initViewEvent must run first, since it binds every view and loads the
 * login info.
 */
package com.nordaro.tbmjbusiness.presenter.impl;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.nordaro.tbmjbusiness.R;
import com.nordaro.tbmjbusiness.bean.LocationEntity;
import com.nordaro.tbmjbusiness.bean.ResponceAddStore;
import com.nordaro.tbmjbusiness.bean.ResponceLogin;
import com.nordaro.tbmjbusiness.bean.SelectShopAddressInfoEntity;
import com.nordaro.tbmjbusiness.bean.StoreInfoEntity;
import com.nordaro.tbmjbusiness.presenter.CreateShopPresenter;
import com.nordaro.tbmjbusiness.ui.activity.CreateShopActivity;
import com.nordaro.tbmjbusiness.ui.activity.SelectShopAddressActivity;
import com.nordaro.tbmjbusiness.utils.BitmapUtil;
import com.nordaro.tbmjbusiness.utils.CommonRequest;
import com.nordaro.tbmjbusiness.utils.SharePreferencesUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import me.iwf.photopicker.PhotoPagerActivity;
import me.iwf.photopicker.utils.PhotoPickerIntent;

public abstract class BaseShopPresenterimpl implements CreateShopPresenter, View.OnClickListener {
	
	EditText city;
	ImageView locationaddress;
	TextView idCreateShopCategoryTv;
	EditText shopname;
	EditText shopphone;
	EditText shopadd;
	TextView tkpic;
	CheckBox supwifi;
	EditText shopinfo;
	EditText time1, time2;
	ProgressDialog pd;
	Button create;
	Bitmap ysBitmap;
	/**
	 * Used by operation both to parse the response and to write the request map to preferences as
	 * JSON.
	 */
	Gson gson = new GsonBuilder().create();
	/**
	 * Form values keyed by the server's field names; its entry count decides whether submit is
	 * enabled, and the whole map is both posted and saved.
	 */
	HashMap<String, Object> request = new HashMap<String, Object>();
	/**
	 * Path of the chosen photo; when it is non-null, a tap on tkpic opens the preview instead of
	 * the picker.
	 */
	String tempPath = null;
	/**
	 * Soft references let the decoded bitmaps be reclaimed under memory pressure.
	 */
	List<SoftReference<Bitmap>> tempPhotos = new ArrayList<SoftReference<Bitmap>>();
	/**
	 * Loaded in initViewEvent; its sid keys the saved store info in operation.
	 */
	ResponceLogin login;
	CreateShopActivity content;
	/**
	 * Path posted to by operation, handed to CommonRequest as is.
	 */
	String requesturl = "/index.php/Api/Seller/addStore";
	
	public BaseShopPresenterimpl(CreateShopActivity content) {
		this.content = content;
	}
	
	public void initViewEvent() {
		// operation's save calls read login, so they depend on this method having run.
		login = SharePreferencesUtil.getUserInfo(content);
		city = ButterKnife.findById(content, R.id.city);
		shopname = ButterKnife.findById(content, R.id.shopname);
		shopadd = ButterKnife.findById(content, R.id.shopadd);
		shopphone = ButterKnife.findById(content, R.id.shopphone);
		tkpic = ButterKnife.findById(content, R.id.choosetype);
		time1 = ButterKnife.findById(content, R.id.time1);
		time2 = ButterKnife.findById(content, R.id.time2);
		supwifi = ButterKnife.findById(content, R.id.supwifi);
		shopinfo = ButterKnife.findById(content, R.id.shopinfo);
		create = ButterKnife.findById(content, R.id.create);
		locationaddress = ButterKnife.findById(content, R.id.id_create_location_address);
		idCreateShopCategoryTv = ButterKnife.findById(content, R.id.id_create_shop_category_tv);
		
		
		// This presenter handles clicks for the submit button, both time fields, the photo field
		// and the address icon; onClick tells them apart by reference.
		create.setOnClickListener(this);
		time1.setOnClickListener(this);
		time2.setOnClickListener(this);
		tkpic.setOnClickListener(this);
		locationaddress.setOnClickListener(this);
		
		// Each field change feeds the request map through addData, which also refreshes the submit
		// button.
		supwifi.setOnCheckedChangeListener(new MyCheckChangeListener());
		shopinfo.addTextChangedListener(new MyTextWatch(shopinfo));
		shopname.addTextChangedListener(new MyTextWatch(shopname));
		shopadd.addTextChangedListener(new MyTextWatch(shopadd));
		shopphone.addTextChangedListener(new MyTextWatch(shopphone));
	}
	
	@Override
	public void refreshLocation(LocationEntity entity) {
	
	}
	
	@Override
	public void createMenu(Menu menu) {
	
	}
	
	@Override
	public void onMenuItemSelected(MenuItem item) {
	
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Only successful results are read; a cancelled picker, preview or address screen leaves
		// the map and tempPath unchanged.
		if (resultCode == Activity.RESULT_OK) {
			// 100 is the request code the photo picker uses in onClick; 200 is the one the preview
			// uses; 300 the address screen's.
			if (requestCode == 100) {
				List<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
				// The picker was opened with a photo count of 1, so exactly one path is expected;
				// any other count is ignored.
				if (photos != null && photos.size() == 1) {
					String path = photos.get(0);
					tempPath = path;
					ysBitmap = BitmapUtil.getLittleimage(path);
					String base64str = BitmapUtil.convertIconToString(ysBitmap);
					tempPhotos.add(new SoftReference<Bitmap>(ysBitmap));
					// The encoded image, not the path, goes into the request; tempPath is kept
					// only so the preview can be opened later.
					addData("store_logo", base64str);
					tkpic.setHint("已添加（点击预览）");
				}
			} else if (requestCode == 200) {
				// the preview returns no data when the photo was deleted there
				if (data == null) {
					// The empty value removes store_logo from the map, which also disables submit
					// again.
					addData("store_logo", "");
					tempPath = null;
					tkpic.setHint("请添加门店图片");
				}
			} else if (requestCode == 300) {
				// A null extra is allowed, because updateShopAddressInfo then changes nothing.
				updateShopAddressInfo((SelectShopAddressInfoEntity) data.getSerializableExtra("addressInfo"));
			}
		}
	}
	
	/**
	 * Stores a value under itemname, or removes the key when the value is empty, then sets the
	 * submit button from the map size. Example: with ten keys present, typing a shop name adds
	 * store_name to make eleven and enables submit; clearing the name removes the key and disables
	 * it. Putting a key that is already present only replaces its value, so the count does not
	 * grow.
	 */
	void addData(String itemname, String itemvalue) {
		if ("".equals(itemvalue)) {
			if (request.containsKey(itemname)) {
				request.remove(itemname);
			}
		} else {
			request.put(itemname, itemvalue);
		}
		// the submit button is enabled only once every required field is filled
		if (request.size() == 11) {
			create.setEnabled(true);
			create.setBackgroundResource(R.drawable.bg_login_l);
		} else {
			create.setEnabled(false);
			create.setBackgroundResource(R.drawable.bg_login_d);
		}
	}
	
	/**
	 * Unlike addData, an empty value is ignored instead of removing the key, and the submit button
	 * is not refreshed, so keys set here affect the count only on the next addData call.
	 */
	public void updateData(String key, String value) {
		if (!"".equals(value)) {
			if (request.containsKey(key)) {
				request.remove(key);
			}
			request.put(key, value);
		}
	}

	
	@Override
	public void onClick(View v) {
		// Views are matched by reference against the fields bound in initViewEvent.
		if (v == create) {
			operation();
		} else if (v == time1) {
			ClickTime(time1);
		} else if (v == time2) {
			ClickTime(time2);
		} else if (v == tkpic) {
			// With a photo already chosen, the tap opens a one-item preview where the photo can be
			// removed; otherwise the picker opens for a single photo, with the camera and GIFs
			// allowed.
			if (tempPath != null) {
				Intent intent = new Intent(content, PhotoPagerActivity.class);
				intent.putExtra("current_item", 0);
				ArrayList<String> list = new ArrayList<String>();
				list.add(tempPath);
				intent.putStringArrayListExtra("photos", list);
				content.startActivityForResult(intent, 200);
			} else {
				PhotoPickerIntent intent = new PhotoPickerIntent(content);
				intent.setPhotoCount(1);
				intent.setShowCamera(true);
				intent.setShowGif(true);
				content.startActivityForResult(intent, 100);
			}
		} else if (v == locationaddress) {
			
			Intent mIntent = new Intent(content, SelectShopAddressActivity.class);
			content.startActivityForResult(mIntent, 300);
		}
	}
	
	/**
	 * Opens a 24-hour time picker preset to the current time and writes the chosen time into the
	 * given field. store_time is added only once both fields have text, in the form start-end.
	 * Example: picking 9:05 for time1 while time2 shows 18:30 gives "9:05-18:30"; minutes are
	 * zero-padded, hours are not.
	 */
	void ClickTime(final EditText editText) {
		Calendar calendar = Calendar.getInstance();
		new TimePickerDialog(content, new TimePickerDialog.OnTimeSetListener() {
			
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				// The field is compared by reference, so only time1 and time2 are handled and any
				// other EditText is left untouched.
				if (editText == time1) {
					String minuteText = String.format("%02d", minute);
					String ftime = hourOfDay + ":" + minuteText;
					time1.setText(ftime);
					String stime = time2.getText().toString();
					if (!"".equals(stime)) {
						addData("store_time", ftime + "-" + stime);
					}
				} else if (editText == time2) {
					String minuteText = String.format("%02d", minute);
					String stime = hourOfDay + ":" + minuteText;
					time2.setText(stime);
					String ftime = time1.getText().toString();
					if (!"".equals(ftime)) {
						addData("store_time", ftime + "-" + stime);
					}
				}
			}
		}, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
	}
	
	/**
	 * Shows a progress dialog, then posts the whole request map. The success callback moves its
	 * work onto the UI thread with runOnUiThread before it touches any dialog.
	 */
	public void operation() {
		// A new dialog is created only when none exists yet or the previous one has been
		// dismissed.
		if ((pd != null && !pd.isShowing()) || pd == null) {
			pd = ProgressDialog.show(content, null, "正在提交门店信息...");
		}
		new CommonRequest(requesturl, request, "post") {
			
			@Override
			public void onSuccess(final String out) {
				content.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						pd.dismiss();
						// A null or empty body only dismisses the progress dialog and shows no
						// message.
						if (out != null && !"".equals(out)) {
							final ResponceAddStore responce;
							// Unparseable JSON shows a failure alert and returns before any state
							// is saved.
							try {
								responce = gson.fromJson(out, ResponceAddStore.class);
							} catch (JsonParseException e) {
								new AlertDialog.Builder(content).setTitle("提示").setMessage("提交失败").setPositiveButton("确定", null).show();
								return;
							}
							try {
								// On a "200" code, the returned store id is added to the map as
								// id, and the map is saved as JSON under the user's sid before the
								// alert is shown.
								if ("200".equals(responce.getCode())) {
									request.put("id", responce.getStoreId());
									SharePreferencesUtil.writeStoreInfo(content, login.getSid(), gson.toJson(request));
									AlertDialog dialog = new AlertDialog.Builder(content).setTitle("提示").setPositiveButton("确定", new DialogInterface.OnClickListener() {
										
										@Override
										public void onClick(DialogInterface dialog, int which) {
											content.finish();
										}
									}).setMessage("成功").create();
									// The alert cannot be cancelled, so the only way out is the
									// button that finishes the activity.
									dialog.setCancelable(false);
									dialog.show();
								} else {
									
									// Any other code shows the server's message and keeps the form
									// open for another try.
									AlertDialog dialog = new AlertDialog.Builder(content).setTitle("提示").setPositiveButton("确定", null).setMessage(responce.getMessage()).create();
									dialog.show();
								}
							} catch (Exception e) {
								// An exception while reading the response or saving it still shows
								// a failure alert, and the current map is saved under the user's
								// sid.
								new AlertDialog.Builder(content).setTitle("提示").setMessage("提交失败").setPositiveButton("确定", null).show();
								if (request != null) {
									SharePreferencesUtil.writeStoreInfo(content, login.getSid(), gson.toJson(request));
								}
							}
						}
					}
				});
			}
			
			@Override
			public void onFailed(HashMap<String, Object> request, final String resmsg) {
				pd.dismiss();
				content.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						new AlertDialog.Builder(content).setTitle("提示").setMessage(resmsg).setPositiveButton("确定", null).show();
					}
				});
			}
		}.request();
	}
	
	/**
	 * After every edit, maps the watched field to its request key by view id; ids not listed are
	 * ignored, and an emptied field removes its key through addData.
	 */
	class MyTextWatch implements TextWatcher {
		private EditText mEditText;
		
		MyTextWatch(EditText editText) {
			mEditText = editText;
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
		}
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			String text = s.toString();
			switch (mEditText.getId()) {
				case R.id.shopname:
					addData("store_name", text);
					break;
				case R.id.shopadd:
					addData("store_address", text);
					break;
				case R.id.shopphone:
					addData("store_phone", text);
					break;
				case R.id.shopinfo:
					addData("store_infos", text);
					break;
			}
		}
	}
	
	/**
	 * Once the box is toggled, is_wifi stays in the map as "1" or "0", because neither value is
	 * empty and so neither removes the key.
	 */
	class MyCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			
			if (isChecked) {
				addData("is_wifi", "1");
			} else {
				addData("is_wifi", "0");
			}
		}
	}
	
	/**
	 * When a field gains focus, copies its current text into the request under the same keys that
	 * MyTextWatch uses.
	 */
	class OnFocusChangedListener implements View.OnFocusChangeListener {
		
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				EditText tv = (EditText) v;
				String target = tv.getText().toString();
				if (v == shopname) {
					addData("store_name", target);
				} else if (v == shopadd) {
					addData("store_address", target);
				} else if (v == shopphone) {
					addData("store_phone", target);
				} else if (v == shopinfo) {
					addData("store_infos", target);
				}
			}
		}
	}
	
	/**
	 * Subclasses decide how stored shop info is shown and whether the fields can be edited.
	 */
	public abstract void showDetail(StoreInfoEntity storeInfo);
	
	public abstract void setEditAble(boolean isEditAble);
	
	/**
	 * Setting shopadd's text also updates store_address through its text watcher; the coordinates
	 * go through updateData, so empty coordinates leave any earlier values in place.
	 */
	public void updateShopAddressInfo(SelectShopAddressInfoEntity selectShopAddressInfoEntity) {
		
		if (selectShopAddressInfoEntity != null) {
			shopadd.setText(selectShopAddressInfoEntity.getAddress());
			updateData("store_lbsx", selectShopAddressInfoEntity.getLbs_x());
			updateData("store_lbsy", selectShopAddressInfoEntity.getLbs_y());
		}
		
	}
}
