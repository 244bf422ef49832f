package com.nordaro.tbmjbusiness.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.nordaro.tbmjbusiness.R;
import com.nordaro.tbmjbusiness.bean.ProjectEntity;
import com.nordaro.tbmjbusiness.bean.Responce_AddProject;
import com.nordaro.tbmjbusiness.bean.StoreInfoEntity;
import com.nordaro.tbmjbusiness.ui.activity.base.BaseSwipeBackActivity;
import com.nordaro.tbmjbusiness.utils.BitmapUtil;
import com.nordaro.tbmjbusiness.utils.CommonRequest;
import com.nordaro.tbmjbusiness.utils.SharePreferencesUtil;

import java.util.HashMap;
import java.util.List;

import me.iwf.photopicker.utils.PhotoPickerIntent;

/**
 * Adds a project to the seller's store (extras type 3 and "shopInfo") or modifies one (type 1 and
 * "ProjectInfo"). The picture is sent as Base64 only when one was picked here.
 */
public class ProjectAddActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    EditText mNameEt;
    EditText mPriceEt;
    EditText mTypeEt;
    EditText mInfosEt;
    ImageView mPicture;
    Button mCommitButton;

    int type;
    StoreInfoEntity mStore;
    ProjectEntity mProject;
    String mPictureBase64;
    ProgressDialog pd;
    Gson gson = new GsonBuilder().create();

    @Override
    protected void getBundleExtras(Bundle extras) {
        type = extras.getInt("type");
        mStore = (StoreInfoEntity) extras.getSerializable("shopInfo");
        mProject = (ProjectEntity) extras.getSerializable("ProjectInfo");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_project_add;
    }

    @Override
    protected void initViewsAndEvents() {
        getSupportActionBar().setTitle(type == 1 ? "修改项目" : "添加项目");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mNameEt = ButterKnife.findById(this, R.id.id_project_add_name);
        mPriceEt = ButterKnife.findById(this, R.id.id_project_add_price);
        mTypeEt = ButterKnife.findById(this, R.id.id_project_add_type);
        mInfosEt = ButterKnife.findById(this, R.id.id_project_add_infos);
        mPicture = ButterKnife.findById(this, R.id.id_project_add_pic);
        mCommitButton = ButterKnife.findById(this, R.id.id_project_add_commit);
        mPicture.setOnClickListener(this);
        mCommitButton.setOnClickListener(this);
        if (type == 1) {
            mNameEt.setText(mProject.getItems_name());
            mPriceEt.setText(mProject.getItems_price());
            mTypeEt.setText(mProject.getItems_type());
            mInfosEt.setText(mProject.getItems_infos());
            Glide.with(this).load(mProject.getItems_pic()).error(android.R.drawable.ic_menu_gallery).into(mPicture);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mPicture) {
            PhotoPickerIntent intent = new PhotoPickerIntent(this);
            intent.setPhotoCount(1);
            intent.setShowCamera(true);
            intent.setShowGif(true);
            startActivityForResult(intent, 100);
        } else if (v == mCommitButton) {
            if ("".equals(mNameEt.getText().toString().trim())) {
                showToast("项目名称不能为空");
            } else if ("".equals(mPriceEt.getText().toString().trim())) {
                showToast("价格不能为空");
            } else {
                submit();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            List<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (photos != null && photos.size() == 1) {
                Bitmap bitmap = BitmapUtil.getLittleimage(photos.get(0));
                mPictureBase64 = BitmapUtil.convertIconToString(bitmap);
                mPicture.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Adding posts to addItems under the store from verifyItem; modifying posts to updateItems
     * with the project's id, as ProjectListFragment sends it to onlineItems.
     */
    void submit() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("seller_id", SharePreferencesUtil.getUserInfo(this).getSid());
        map.put("items_name", mNameEt.getText().toString().trim());
        map.put("items_price", mPriceEt.getText().toString().trim());
        map.put("items_type", mTypeEt.getText().toString().trim());
        map.put("items_infos", mInfosEt.getText().toString().trim());
        if (mPictureBase64 != null) {
            map.put("items_pic", mPictureBase64);
        }
        String url;
        if (type == 1) {
            url = "/index.php/Api/Seller/updateItems";
            map.put("items_id", mProject.getId());
            map.put("store_id", mProject.getStore_id());
        } else {
            url = "/index.php/Api/Seller/addItems";
            map.put("store_id", mStore.getId());
        }
        pd = ProgressDialog.show(this, null, "正在提交项目信息...");
        new CommonRequest(url, map, "post") {
            @Override
            public void onSuccess(final String out) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.dismiss();
                        Responce_AddProject responce;
                        try {
                            responce = gson.fromJson(out, Responce_AddProject.class);
                        } catch (JsonSyntaxException e) {
                            responce = null;
                        }
                        if (responce != null && "200".equals(responce.getCode())) {
                            showToast(type == 1 ? "修改成功" : "添加成功");
                            finish();
                        } else {
                            showToast(responce == null ? "unexcepted code" : responce.getMessage());
                        }
                    }
                });
            }

            @Override
            public void onFailed(HashMap<String, Object> req, final String resmsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.dismiss();
                        showToast(resmsg);
                    }
                });
            }
        }.request();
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
