/*
 * Binds WithdrawActivity's six view fields to views looked up by id in source, and clears them
 * again. inject() has to run once the layout is in place, because every lookup is required and
 * fails for a missing id. reset() sets each field back to null so the activity no longer holds its
 * views.
 */
package com.nordaro.tbmjbusiness.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.nordaro.tbmjbusiness.R;

/**
 * WithdrawActivity$$ViewInjector.
 * @see WithdrawActivity 由Butterknife自动生成
 * @see ButterKnife
 */
public class WithdrawActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final WithdrawActivity target, Object source) {

        View view;
        // The quoted field name goes into the error when the id is absent, and the cast fails if
        // the view found is a different widget type.
        view = finder.findRequiredView(source, R.id.total, "field 'ettotal'");
        target.ettotal = (EditText) view;

        view = finder.findRequiredView(source, R.id.money, "field 'etmoney'");
        target.etmoney = (EditText) view;

        view = finder.findRequiredView(source, R.id.suretoup, "field 'suretoup'");
        target.suretoup = (Button) view;

        view = finder.findRequiredView(source, R.id.ll_top, "field 'll_top'");
        target.ll_top = (LinearLayout) view;

        view = finder.findRequiredView(source, R.id.name, "field 'etname'");
        target.etname = (EditText) view;

        view = finder.findRequiredView(source, R.id.cardno, "field 'etcardno'");
        target.etcardno = (EditText) view;

    }

    public static void reset(WithdrawActivity target) {

        target.ettotal = null;

        target.etmoney = null;

        target.suretoup = null;

        target.ll_top = null;

        target.etname = null;

        target.etcardno = null;

    }
}
