/*
 * Binds the account settings layout's five views to AccountSettingsActivity fields and clears them
 * again. inject looks up each id in the given source and casts the view to the field's widget
 * type, and reset nulls the same fields.
 */
package com.nordaro.tbmjbusiness.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.nordaro.tbmjbusiness.R;

public class AccountSettingsActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.nordaro.tbmjbusiness.ui.activity.AccountSettingsActivity target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from source and names the field in its
        // message; a view of another widget type fails at the cast instead.
        view = finder.findRequiredView(source, R.id.id_account_settings_name_alert, "field 'mAccountNameAlertTextView'");
        target.mAccountNameAlertTextView = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.id_account_settings_name, "field 'mAccountNameTextView'");
        target.mAccountNameTextView = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.id_account_settings_passwd, "field 'mAccountPassWdTextView'");
        target.mAccountPassWdTextView = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.id_account_settings_phone, "field 'mAccountPhoneNumberTextView'");
        target.mAccountPhoneNumberTextView = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.id_account_settings_logout, "field 'mAccountLogoutButton'");
        target.mAccountLogoutButton = (android.widget.Button) view;
    }

    public static void reset(com.nordaro.tbmjbusiness.ui.activity.AccountSettingsActivity target) {
        // Nulls every field that inject set, so the activity stops referencing its views.
        target.mAccountNameAlertTextView = null;
        target.mAccountNameTextView = null;
        target.mAccountPassWdTextView = null;
        target.mAccountPhoneNumberTextView = null;
        target.mAccountLogoutButton = null;
    }
}
