/*
 * Binds ChangePasswordActivity's commit button, its three TextInputLayout wrappers and the three
 * EditTexts inside them by id, and reset nulls those seven fields. inject throws when an id is
 * missing from source, putting the quoted field name in the message, and fails on the cast if a
 * view has another type.
 */
package com.nordaro.tbmjbusiness.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.nordaro.tbmjbusiness.R;

public class ChangePasswordActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.nordaro.tbmjbusiness.ui.activity.ChangePasswordActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.id_change_pw_commit, "field 'mCommitButton'");
        target.mCommitButton = (android.widget.Button) view;
        // Each layout and its EditText have separate ids, so both are held: the wrapper shows
        // error text and the input supplies the text.
        view = finder.findRequiredView(source, R.id.id_change_pw_old, "field 'mOldPWTextInputLayout'");
        target.mOldPWTextInputLayout = (android.support.design.widget.TextInputLayout) view;
        view = finder.findRequiredView(source, R.id.id_change_pw_new, "field 'mNewPWTextInputLayout'");
        target.mNewPWTextInputLayout = (android.support.design.widget.TextInputLayout) view;
        view = finder.findRequiredView(source, R.id.id_change_pw_new_2, "field 'mNewPW2TextInputLayout'");
        target.mNewPW2TextInputLayout = (android.support.design.widget.TextInputLayout) view;
        view = finder.findRequiredView(source, R.id.id_change_pw_et_old, "field 'mOldPWEditText'");
        target.mOldPWEditText = (android.widget.EditText) view;
        view = finder.findRequiredView(source, R.id.id_change_pw_et_new, "field 'mNewPWEditText'");
        target.mNewPWEditText = (android.widget.EditText) view;
        view = finder.findRequiredView(source, R.id.id_change_pw_et_new_2, "field 'mNewPW2EditText'");
        target.mNewPW2EditText = (android.widget.EditText) view;
    }

    public static void reset(com.nordaro.tbmjbusiness.ui.activity.ChangePasswordActivity target) {
        // Clears every field set by inject so the activity no longer references its views.
        target.mCommitButton = null;
        target.mOldPWTextInputLayout = null;
        target.mNewPWTextInputLayout = null;
        target.mNewPW2TextInputLayout = null;
        target.mOldPWEditText = null;
        target.mNewPWEditText = null;
        target.mNewPW2EditText = null;
    }
}
