/*
 * Login screen that sends the username and password to the server and, on code "200", stores the
 * reply, posts a login-success event and opens HomeActivity. If a login is already recorded,
 * initViewsAndEvents skips the form and goes straight to HomeActivity. The login button stays in
 * its loading state from the click until either request callback runs. The other buttons open the
 * register and forgotten-password screens.
 */
package com.nordaro.tbmjbusiness.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.nordaro.tbmjbusiness.R;
import com.nordaro.tbmjbusiness.bean.ResponceLogin;
import com.nordaro.tbmjbusiness.common.Constants;
import com.nordaro.tbmjbusiness.ui.activity.base.BaseActivity;
import com.nordaro.tbmjbusiness.utils.CommonRequest;
import com.nordaro.tbmjbusiness.utils.SharePreferencesUtil;
import com.nordaro.tbmjbusiness.widget.LoadingButton;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.tv_username)
    EditText tvUsername;
    @InjectView(R.id.tv_pwd)
    EditText tvPwd;
    @InjectView(R.id.btn_login)
    LoadingButton btnLogin;

    @InjectView(R.id.tv_contactperson)
    TextView tvContactperson;
    @InjectView(R.id.tv_forgetpwd)
    TextView tvForgetpwd;

    @InjectView(R.id.btn_toregist)
    Button btnToregist;

    /**
     * One Gson instance both parses the login reply and serializes it again for storage.
     */
    Gson gson = new GsonBuilder().create();

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_login;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return btnLogin;
    }

    @Override
    protected void initViewsAndEvents() {
        // Checked before any listener is set. After finish, readyGo still opens HomeActivity, and
        // the return leaves the form without listeners.
        if (SharePreferencesUtil.checkLogin(this)) {
            finish();
            readyGo(HomeActivity.class);
            return;
        }
        btnLogin.setLoadingText("登录中...");
        btnLogin.setAnimationInDirection(1);
        tvForgetpwd.setOnClickListener(this);
        tvContactperson.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        btnToregist.setOnClickListener(this);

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

    @Override
    public void onClick(View view) {

        // Views are matched by identity. The empty checks compare against "" exactly, so
        // whitespace-only input still goes to the request.
        if (view == btnToregist) {
            readyGo(RegisterActivity.class);
        } else if (view == btnLogin) {
            String phone = tvUsername.getText().toString();
            String pwd = tvPwd.getText().toString();
            if ("".equals(phone)) {
                showResult("用户名没有输入");
                return;
            } else if ("".equals(pwd)) {
                showResult("密码没有输入");
                return;
            } else {
                // Loading starts before the request, and both callbacks restore the button text.
                btnLogin.showLoading();
                login(phone, pwd);
            }
        } else if (view == tvForgetpwd) {
            readyGo(FindPwdActivity.class);
        }
    }

    private void login(String username, String password) {
        HashMap<String, Object> req = new HashMap<>();
        req.put("username", username);
        req.put("password", password);

        // The overridden callbacks move to the UI thread because they touch the button, toasts and
        // dialogs.
        CommonRequest cr = new CommonRequest("/index.php/Api/Seller/login", req, "post") {
            @Override
            public void onFailed(HashMap<String, Object> req, final String resmsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(resmsg);
                        btnLogin.showButtonText();
                    }
                });


            }

            @Override
            public void onSuccess(final String out) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        btnLogin.showButtonText();
                        // A null or empty reply ends with no message once the button is restored.
                        // Malformed JSON shows a toast and stops.
                        if (out != null && !"".equals(out)) {
                            ResponceLogin loginResult;
                            try {
                                loginResult = gson.fromJson(out, ResponceLogin.class);
                            } catch (JsonSyntaxException e) {
                                showToast("unexcepted code");
                                return;
                            }
                            // The code is compared as the string "200". Any other code shows the
                            // server's message in a dialog.
                            if ("200".equals(loginResult.getCode())) {
                                showToast("登陆成功");
                                // writeLogin commits synchronously, so the stored reply is saved
                                // before the event is posted and HomeActivity is started.
                                writeLogin(loginResult);

                                EventCenter<ResponceLogin> eventCenter = new EventCenter<>(Constants.EVENT_LOGINSUCCESS, loginResult);
                                EventBus.getDefault().post(eventCenter);
                                finish();
                                readyGo(HomeActivity.class);
                            } else {
                                showResult(loginResult.getMessage());
                            }
                        }
                    }
                });
            }
        };
        cr.request();

    }

    /**
     * Shows msg in a modal alert whose single OK button only closes it.
     */
    private void showResult(String msg) {
        new AlertDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .show();

    }

    private void showMyToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Stores the whole login reply as JSON under LoginResult, plus IsLogin set to true, in the
     * private UserInfo preferences.
     */
    private void writeLogin(ResponceLogin login) {
        SharedPreferences preferences = getSharedPreferences("UserInfo", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        String re = gson.toJson(login);
        editor.putString("LoginResult", re);
        editor.putBoolean("IsLogin", true);
        editor.commit();
    }
}
