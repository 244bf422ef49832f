/*
 * Binds ChangeUserNameActivity's name EditText and commit button by id, and reset nulls both.
 * inject throws when either id is missing from source, naming the field.
 */
package com.nordaro.tbmjbusiness.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.nordaro.tbmjbusiness.R;

public class ChangeUserNameActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.nordaro.tbmjbusiness.ui.activity.ChangeUserNameActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.id_change_user_name_et, "field 'mUserNameEditText'");
        target.mUserNameEditText = (android.widget.EditText) view;
        view = finder.findRequiredView(source, R.id.id_change_user_name_commit, "field 'mCommitButton'");
        target.mCommitButton = (android.widget.Button) view;
    }

    public static void reset(com.nordaro.tbmjbusiness.ui.activity.ChangeUserNameActivity target) {
        // Clears both fields so the activity stops referencing its views.
        target.mUserNameEditText = null;
        target.mCommitButton = null;
    }
}
