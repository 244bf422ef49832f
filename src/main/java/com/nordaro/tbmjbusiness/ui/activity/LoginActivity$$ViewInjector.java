/*
 * Binds LoginActivity's two input fields, login button, two text links and register button: inject
 * finds each required view by id through the finder in source, casts it to the field's type and
 * assigns it to target, and reset clears all six fields.
 */
package com.nordaro.tbmjbusiness.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordaro.tbmjbusiness.R;
import com.nordaro.tbmjbusiness.widget.LoadingButton;

public class LoginActivity$$ViewInjector {
  /**
   * A missing id or a mismatched view type fails at that lookup or cast, before the remaining
   * fields are assigned.
   */
  public static void inject(ButterKnife.Finder finder, final LoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
    target.tvUsername = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_pwd, "field 'tvPwd'");
    target.tvPwd = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin'");
    target.btnLogin = (LoadingButton) view;
    view = finder.findRequiredView(source, R.id.tv_contactperson, "field 'tvContactperson'");
    target.tvContactperson = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_forgetpwd, "field 'tvForgetpwd'");
    target.tvForgetpwd = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_toregist, "field 'btnToregist'");
    target.btnToregist = (Button) view;
  }

  public static void reset(LoginActivity target) {
    target.tvUsername = null;
    target.tvPwd = null;
    target.btnLogin = null;
    target.tvContactperson = null;
    target.tvForgetpwd = null;
    target.btnToregist = null;
  }
}
