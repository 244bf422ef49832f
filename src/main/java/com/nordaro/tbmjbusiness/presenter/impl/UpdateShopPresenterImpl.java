/*
 * Fills the shared store form from a StoreInfoEntity and builds the update request from it.
 * showDetail copies the entity's fields into both the widgets and a new request map, then resolves
 * the logo. A value that looks like an http(s) address is downloaded on a worker thread; anything
 * else is decoded as an encoded image on the calling thread. In both cases the bitmap is written
 * as a JPEG under the tbbus folder of external storage, and its path is kept in tempPath.
 * initViewEvent must run first, since it looks up the progress bar that showDetail shows and
 * hides.
 */
package com.nordaro.tbmjbusiness.presenter.impl;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.github.obsessive.library.progress.CircularProgressBar;
import com.nordaro.tbmjbusiness.R;
import com.nordaro.tbmjbusiness.bean.StoreInfoEntity;
import com.nordaro.tbmjbusiness.ui.activity.CreateShopActivity;
import com.nordaro.tbmjbusiness.utils.BitmapUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.SoftReference;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 修改门店事件，不实现定位
 * Store editing screen: location callbacks have empty bodies, and the menu switches between
 * view mode and edit mode.
 */
public class UpdateShopPresenterImpl extends BaseShopPresenterimpl {
    /**
     * Both are looked up in initViewEvent and are null until then.
     */
    LinearLayout citylayout;
    CircularProgressBar progressBar;

    public UpdateShopPresenterImpl(CreateShopActivity content) {
        super(content);
    }

    /**
     * Besides toggling the controls, edit mode shows the submit button relabelled "确认修改". View
     * mode makes the button invisible and disabled, so nothing can be submitted while viewing.
     */
    @Override
    public void setEditAble(boolean editAble) {
        if (editAble) {
            create.setText("确认修改");
            create.setVisibility(View.VISIBLE);
            create.setEnabled(true);
            time1.setEnabled(true);
            time2.setEnabled(true);
            tkpic.setEnabled(true);
            supwifi.setEnabled(true);
            shopname.setEnabled(true);
            shopadd.setEnabled(true);
            shopphone.setEnabled(true);
            shopinfo.setEnabled(true);
            locationaddress.setClickable(true);
        } else {
            create.setVisibility(View.INVISIBLE);
            create.setEnabled(false);
            time1.setEnabled(false);
            time2.setEnabled(false);
            tkpic.setEnabled(false);
            supwifi.setEnabled(false);
            shopname.setEnabled(false);
            shopadd.setEnabled(false);
            shopphone.setEnabled(false);
            shopinfo.setEnabled(false);
            locationaddress.setClickable(false);
        }
    }

    /**
     * The current title holds the mode: "修改" switches to edit mode and retitles the item "完成"; any
     * other title switches back and restores "修改".
     */
    @Override
    public void onMenuItemSelected(MenuItem item) {
        super.onMenuItemSelected(item);
        switch (item.getItemId()) {
            case R.id.add:
                if ("修改".equals(item.getTitle())) {
                    item.setTitle("完成");
                    setEditAble(true);
                } else {
                    setEditAble(false);
                    item.setTitle("修改");
                }
                break;
        }
    }

    @Override
    public void createMenu(Menu menu) {
        super.createMenu(menu);
        content.getMenuInflater().inflate(R.menu.menu_shopadd, menu);
    }

    /**
     * Hides the city row, since this screen sets no location, and points requesturl at the
     * store-update path.
     */
    @Override
    public void initViewEvent() {
        super.initViewEvent();
        content.getSupportActionBar().setTitle("门店详情");
        citylayout = (LinearLayout) content.findViewById(R.id.citylayout);
        progressBar = (CircularProgressBar) content.findViewById(R.id.loadimg);
        citylayout.setVisibility(View.GONE);
        requesturl = "/index.php/Api/Seller/updateStore";
    }

    @Override
    public void locationFailed(String message) {

    }

    @Override
    public void stopLocation() {

    }

    @Override
    public void startLocation() {

    }

    @Override
    public void showDetail(final StoreInfoEntity entity) {
        // A new map is made per call, so fields from an earlier store are not carried into this
        // request.
        request = new HashMap<>();
        tkpic.setHint("正在加载图片");
        progressBar.setVisibility(View.VISIBLE);
        shopname.setText(entity.getStore_name());
        shopadd.setText(entity.getStore_address());
        shopinfo.setText(entity.getStore_infos());
        shopphone.setText(entity.getStore_phone());
        String time = entity.getStore_time();
        // The stored time is an opening and closing time joined by "-": "09:00-18:00" gives
        // "09:00" and "18:00"; with no "-", the second field is left empty.
        String times[] = time.split("-");
        time1.setText(times[0]);
        time2.setText(times.length > 1 ? times[1] : "");
        String iswifi = entity.getIs_wifi();
        // Only the exact string "0" unchecks the box; null or any other value checks it.
        if ("0".equals(iswifi))
            supwifi.setChecked(false);
        else
            supwifi.setChecked(true);
        Log.d("App", "----->" + entity.getStore_lbsx() + "," + entity.getStore_lbsy());
        // The entity's fields are copied into the request, so a submit without edits resends the
        // loaded values; store_city is the fixed string given here, not a value from the entity.
        addData("store_lbsx", entity.getStore_lbsx());
        addData("store_lbsy", entity.getStore_lbsy());
        addData("store_city", "徐州");
        addData("store_id", entity.getId());
        addData("store_infos", entity.getStore_infos());
        addData("store_time", entity.getStore_time());
        addData("store_address", entity.getStore_address());
        addData("store_phone", entity.getStore_phone());
        addData("store_name", entity.getStore_name());
        addData("is_wifi", entity.getIs_wifi());
        addData("store_infos", entity.getStore_infos());
        String logo = entity.getStore_logo();
        if (logo != null && !"".equals(logo)) {
            // find() looks for an http or https prefix followed by a dotted host name anywhere in
            // the string. A value containing one is downloaded, while an encoded value with no
            // such prefix goes to the decode branch.
            Pattern pattern = Pattern.compile("https?://(([a-zA-z0-9]|-){1,}\\.){1,}[a-zA-z0-9]{1,}-*");  //匹配
            Matcher matcher = pattern.matcher(logo);
            if (matcher.find()) {//true 为网络图片,否则为纯字符串
                // The download runs off the UI thread; every view change from it is posted back
                // through runOnUiThread.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        final Bitmap bitmap = BitmapUtil.getNetWorkBitmap(entity.getStore_logo());
                        final String photoString = BitmapUtil.convertIconToString(bitmap);
                        // mkdir creates only this one level, so it relies on the external storage
                        // root already existing.
                        String tempfolder = Environment.getExternalStorageDirectory() + "/tbbus";//暂时存放图片的文件夹路径
                        File file = new File(tempfolder);
                        if (!file.exists())
                            file.mkdir();
                        // The file is named by the current time in milliseconds, so each call
                        // writes a new file and replaces tempPath.
                        String filename = "store" + new Date().getTime() + ".jpg";
                        tempPath = tempfolder + File.separator + filename;    //暂时存放固定商家的图片路径
                        try {
                            //把bitmap转换为文件
                            File mfile = new File(tempPath);
                            if (!mfile.exists()) {
                                mfile.createNewFile();
                            }
                            //写数据bitmap数据到file里面
                            FileOutputStream outputStream = new FileOutputStream(tempPath);
                            try {
                                // JPEG at quality 100, the highest setting.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                                outputStream.flush();
                            } finally {
                                //关闭
                                outputStream.close();
                            }
                            content.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    tkpic.setHint("点击预览");
                                    // store_logo is set only after the file is written. If the
                                    // write throws, the progress bar stops, the hint says so and no
                                    // logo is sent.
                                    addData("store_logo", photoString);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            content.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    tkpic.setHint("图片加载失败");
                                }
                            });
                        }
                        // Added whether or not the file write succeeded; a SoftReference lets the
                        // system reclaim the bitmap under memory pressure.
                        tempPhotos.add(new SoftReference<Bitmap>(bitmap));
                    }
                }.start();
            } else {//为编码字符串
                //把图片存储到本地
                addData("store_logo", logo);
                // Here store_logo was already set to the encoded string before decoding, so it is
                // sent even if the file write below fails.
                Bitmap mBitmap = BitmapUtil.convertStringToIcon(logo);
                String state = Environment.getExternalStorageState();
                if (state.equals(Environment.MEDIA_MOUNTED)) {//判断SD卡可用
                }
                String tempfolder = Environment.getExternalStorageDirectory() + "/tbbus";
                File file = new File(tempfolder);
                if (!file.exists())
                    file.mkdir();
                String filename = "store" + new Date().getTime() + ".jpg";
                tempPath = tempfolder + File.separator + filename;
                try {
                    //把bitmap转换为文件
                    File mfile = new File(tempPath);
                    if (!mfile.exists()) {
                        mfile.createNewFile();
                    }
                    //写数据bitmap数据到file里面
                    FileOutputStream outputStream = new FileOutputStream(mfile);
                    try {
                        mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        outputStream.flush();
                    } finally {
                        //关闭
                        outputStream.close();
                    }
                    // This branch runs on the caller's thread, so views are updated directly;
                    // showDetail already touches views at its start, so it must be called on the
                    // UI thread.
                    progressBar.setVisibility(View.INVISIBLE);
                    tkpic.setHint("点击预览");
                } catch (Exception e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.INVISIBLE);
                    tkpic.setHint("图片加载失败");
                }
                tempPhotos.add(new SoftReference<Bitmap>(mBitmap));
            }
        }
    }
}
