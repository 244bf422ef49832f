package com.nordaro.tbmjbusiness.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.nordaro.tbmjbusiness.R;
import com.nordaro.tbmjbusiness.bean.ResponceLogin;
import com.nordaro.tbmjbusiness.bean.ShopEvaluateEntityResponse;
import com.nordaro.tbmjbusiness.presenter.impl.EvaluatePresenterImpl;
import com.nordaro.tbmjbusiness.ui.activity.base.BaseSwipeBackActivity;
import com.nordaro.tbmjbusiness.ui.adapter.EvaluateAdapter;
import com.nordaro.tbmjbusiness.utils.SharePreferencesUtil;
import com.nordaro.tbmjbusiness.view.EvaluateView;

/**
 * The seller's evaluations: a score header and one row per review. The adapter shows no rows
 * without an evaluation, so an empty list shows a message instead.
 */
public class EvaluateActivity extends BaseSwipeBackActivity implements EvaluateView {

    FrameLayout mContentLayout;
    RecyclerView mRecyclerView;
    TextView mEmptyTextView;

    private EvaluatePresenterImpl mEvaluatePresenter;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_evaluate;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return mContentLayout;
    }

    @Override
    protected void initViewsAndEvents() {
        mToolbar.setTitle("评价");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mContentLayout = ButterKnife.findById(this, R.id.id_evaluate_content);
        mRecyclerView = ButterKnife.findById(this, R.id.id_evaluate_list);
        mEmptyTextView = ButterKnife.findById(this, R.id.id_evaluate_empty);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        ResponceLogin login = SharePreferencesUtil.getUserInfo(this);
        mEvaluatePresenter = new EvaluatePresenterImpl(this, this);
        showLoading2();
        // p "1" is the first page.
        mEvaluatePresenter.getShopDetailData(login.getSid(), 0, "1");
    }

    /**
     * Called on the request's worker thread, so the views are updated through runOnUiThread.
     */
    @Override
    public void refreshShopDetailData(final ShopEvaluateEntityResponse shopEvaluateEntityResponse) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeLoading2();
                if (shopEvaluateEntityResponse == null) {
                    showError("加载评价失败");
                } else if (!"200".equals(shopEvaluateEntityResponse.getCode())) {
                    showError(shopEvaluateEntityResponse.getMessage());
                } else if (shopEvaluateEntityResponse.getData() == null || shopEvaluateEntityResponse.getData().isEmpty()) {
                    mRecyclerView.setVisibility(View.GONE);
                    mEmptyTextView.setVisibility(View.VISIBLE);
                } else {
                    mEmptyTextView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mRecyclerView.setAdapter(new EvaluateAdapter(EvaluateActivity.this, shopEvaluateEntityResponse));
                }
            }
        });
    }

    @Override
    public void showLoading2() {
        showLoading("正在加载...");
    }

    @Override
    public void closeLoading2() {
        hideLoading();
    }

    @Override
    public void showErrorOrExceptionDialog(String msg) {
        new AlertDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .show();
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
