/*
 * Binds the eight form widgets of a RegisterActivity by resource id into its fields, and reset
 * sets them back to null. Each findRequiredView call fails when source lacks the id and names the
 * quoted field in its error. Each cast assumes the view at that id has the field's type.
 */
package com.nordaro.tbmjbusiness.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordaro.tbmjbusiness.R;

public class RegisterActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.nordaro.tbmjbusiness.ui.activity.RegisterActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'et_mobile'");
    target.et_mobile = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_verification, "field 'et_verification'");
    target.et_verification = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_newPwd, "field 'et_newPwd'");
    target.et_newPwd = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_rePwd, "field 'et_rePwd'");
    target.et_rePwd = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btn_sure'");
    target.btn_sure = (Button) view;
    view = finder.findRequiredView(source, R.id.cb_agreement, "field 'cb_agreement'");
    target.cb_agreement = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.tv_agreement, "field 'tv_agreement'");
    target.tv_agreement = (TextView) view;
    // The id btn_Verification fills the field btn_vertification, which the activity's click switch
    // and its countdown timer both use.
    view = finder.findRequiredView(source, R.id.btn_Verification, "field 'btn_vertification'");
    target.btn_vertification = (Button) view;
  }

  /**
   * Afterwards no field holds a view, so any use of them needs inject to run again.
   */
  public static void reset(com.nordaro.tbmjbusiness.ui.activity.RegisterActivity target) {
    target.et_mobile = null;
    target.et_verification = null;
    target.et_newPwd = null;
    target.et_rePwd = null;
    target.btn_sure = null;
    target.cb_agreement = null;
    target.tv_agreement = null;
    target.btn_vertification = null;
  }
}
