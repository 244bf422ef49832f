/*
 * Connects the store evaluation screen to ShopDetailDataImpl. getShopDetailData forwards the id,
 * event tag and page argument to the data class, which reports back to this object as its loaded
 * listener. Results go straight to EvaluateView, while error and exception messages are first
 * posted to the UI thread.
 */
package com.nordaro.tbmjbusiness.presenter.impl;

import android.content.Context;

import com.nordaro.tbmjbusiness.bean.ShopEvaluateEntityResponse;
import com.nordaro.tbmjbusiness.interactor.impl.ShopDetailDataImpl;
import com.nordaro.tbmjbusiness.listeners.BaseSingleLoadedListener;
import com.nordaro.tbmjbusiness.presenter.ShopDetailPresenter;
import com.nordaro.tbmjbusiness.ui.activity.EvaluateActivity;
import com.nordaro.tbmjbusiness.view.EvaluateView;

public class EvaluatePresenterImpl implements ShopDetailPresenter, BaseSingleLoadedListener<ShopEvaluateEntityResponse> {
    private static final String TAG = "EvaluatePresenterImpl";
    private Context mContext;
    private EvaluateView mEvaluateView;
    private ShopDetailDataImpl mShopDetailData;

    /**
     * The context is cast to EvaluateActivity in onError and onException, so it must be that
     * activity or those callbacks throw ClassCastException.
     */
    public EvaluatePresenterImpl(EvaluateView evaluateView, Context context) {
        mEvaluateView = evaluateView;
        mContext = context;
        mShopDetailData = new ShopDetailDataImpl(this);
    }

    @Override
    public void getShopDetailData(String id, int event_tag, String p) {
        mShopDetailData.getShopDetailData(id, event_tag, p);
    }


    /**
     * Unlike the two failure paths, no thread switch happens here, so the view is called on
     * whatever thread delivers the result.
     */
    @Override
    public void onSuccess(final ShopEvaluateEntityResponse data) {
        mEvaluateView.refreshShopDetailData(data);
    }

    @Override
    public void onError(final String msg) {
        ((EvaluateActivity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mEvaluateView.showError(msg);
            }
        });
    }

    @Override
    public void onException(final String msg) {
        ((EvaluateActivity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mEvaluateView.showException(msg);
            }
        });
    }
}
