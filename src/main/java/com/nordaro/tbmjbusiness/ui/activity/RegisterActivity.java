/*
 * Runs seller registration in two server calls. The send-code button posts the phone number and
 * keeps the parsed reply, and the confirm button then sends that reply's token with the phone,
 * password and code. Checks in onClick gate both requests, and a 60-second TimeCount locks the
 * send-code button while it counts down. Replies come through CommonRequest callbacks and show as
 * toasts or, through showResult, as a dialog on the UI thread. A successful registration closes
 * the screen when its dialog is confirmed.
 */
package com.nordaro.tbmjbusiness.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.nordaro.tbmjbusiness.bean.ResponceRegist;
import com.nordaro.tbmjbusiness.bean.ResponceVertifacation;
import com.nordaro.tbmjbusiness.ui.activity.base.BaseSwipeBackActivity;
import com.nordaro.tbmjbusiness.utils.CommonRequest;

import java.util.HashMap;

/**
 * 注册
 */
public class RegisterActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    @InjectView(R.id.et_mobile)
    EditText et_mobile;//手机号
    @InjectView(R.id.et_verification)
    EditText et_verification;//验证码
    @InjectView(R.id.et_newPwd)
    EditText et_newPwd;//新密码
    @InjectView(R.id.et_rePwd)
    EditText et_rePwd;//确认密码
    @InjectView(R.id.btn_sure)
    Button btn_sure;//确定
    @InjectView(R.id.cb_agreement)
    CheckBox cb_agreement;//是否同意免责协议
    @InjectView(R.id.tv_agreement)
    TextView tv_agreement;//点击查看免责协议
    @InjectView(R.id.btn_Verification)
    Button btn_vertification;//发送验证码按钮

    /**
     * Created in initViewsAndEvents; onClick starts it and onDestroy cancels it.
     */
    private TimeCount time;

    private Gson gson = new GsonBuilder().create();
    private AlertDialog.Builder alertDialogBuilder;

    /**
     * Set by each parsed send-code reply and null until one arrives. registerClient reads its
     * token, so pressing confirm before any code reply has parsed fails without a request.
     */
    private ResponceVertifacation responceVertifacation = null;

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_register;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return btn_sure;
    }

    @Override
    protected void initViewsAndEvents() {
        btn_sure.setOnClickListener(this);
        btn_vertification.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);

        // 60,000 ms in total with a tick every 1,000 ms, so the label counts down whole seconds
        // and the button unlocks after about a minute.
        time = new TimeCount(60000, 1000);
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

    public String getMobileNum() {
        return et_mobile.getText().toString();
    }

    public String getMsgVerfication() {
        return et_verification.getText().toString();
    }

    public String getPwd() {
        return et_newPwd.getText().toString();
    }

    public String getRePwd() {
        return et_rePwd.getText().toString();
    }

    public boolean getIsAgree() {
        return cb_agreement.isChecked();
    }

    /**
     * Pressing "确定" on the success dialog finishes the activity; on a failure dialog it only
     * closes the dialog, so the form keeps its input. Only the success dialog is made
     * non-cancelable before show().
     * The requests call it on their worker threads, so the dialog is opened on the UI thread.
     */
    public void showResult(final boolean success, final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showResultDialog(success, msg);
            }
        });
    }

    /**
     * Each call builds a fresh builder and stores it in alertDialogBuilder, replacing any earlier
     * one.
     */
    private void showResultDialog(boolean success,String msg) {
        if (success){
            alertDialogBuilder = new AlertDialog.Builder(RegisterActivity.this);
            alertDialogBuilder.setMessage(msg);
            alertDialogBuilder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.show();
        }else{
            alertDialogBuilder = new AlertDialog.Builder(RegisterActivity.this);
            alertDialogBuilder.setMessage(msg);
            alertDialogBuilder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialogBuilder.show();
            alertDialogBuilder.setCancelable(true);
        }

    }

    /**
     * Shows the disclaimer text from a string resource under a fixed title. Being non-cancelable,
     * it closes only through its button, and it leaves the checkbox as it was.
     */
    public void showDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                mContext);
        builder.setTitle("免责条款");
        builder.setMessage(mContext.getResources().getString(R.string.tb_relief));
        builder.setCancelable(false);
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    public void toLoginActivity() {
        finish();
    }

    /**
     * Empties the four text fields and sets the agreement box back to checked.
     */
    public void clearInfor() {
        et_mobile.setText("");
        et_newPwd.setText("");
        et_rePwd.setText("");
        et_verification.setText("");
        cb_agreement.setChecked(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_Verification:
                // Only emptiness is checked, not the number's format. The countdown starts before
                // the request goes out, whatever the request's outcome.
                if (!TextUtils.isEmpty(getMobileNum())) {
                    time.start();
                    sendVertification(getMobileNum());
                } else {
                    Toast.makeText(RegisterActivity.this, "请输入正确地手机号码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_sure:
                // The checks run in order, and only the first one that fails shows a toast.
                // Example: password "abc" with confirm "abd" passes the three emptiness checks,
                // then stops at the mismatch toast and sends nothing. An empty confirm field with
                // a filled password also fails the equality check.
                if (TextUtils.isEmpty(getMobileNum())) {
                    Toast.makeText(RegisterActivity.this, "请输入正确地手机号码", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(getMsgVerfication())) {
                    Toast.makeText(RegisterActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(getPwd())) {
                    Toast.makeText(RegisterActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                } else if (!getPwd().equals(getRePwd())) {
                    Toast.makeText(RegisterActivity.this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                } else if (!getIsAgree()) {
                    Toast.makeText(RegisterActivity.this, "请同意用户协定", Toast.LENGTH_SHORT).show();
                } else {
                    // The getters are read again here, so the values sent are what the fields hold
                    // at this moment.
                    registerClient(getMobileNum(), getMsgVerfication(), getPwd());
                }
                break;
            case R.id.tv_agreement:
                showDialog();
                break;
        }
    }

    private void registerClient(String mobileno, String yanzhengma, String pwd) {
        // Registration needs the token from an earlier code request. With no response or a missing
        // or empty token it shows a failure.
        if (responceVertifacation == null || TextUtils.isEmpty(responceVertifacation.getToken())) {
            showResult(false,"请确认是否收到验证码");
            return;
        }
        HashMap<String, Object> req = new HashMap<>();
        // The phone number goes out as username and the code as captcha.
        req.put("username", mobileno);
        req.put("password", pwd);
        req.put("captcha", yanzhengma);
        req.put("token", responceVertifacation.getToken());

        // Sent with "post"; every outcome of this request ends in showResult, which moves to the
        // UI thread.
        CommonRequest request = new CommonRequest("/index.php/Api/Seller/register", req, "post") {
            @Override
            public void onFailed(HashMap<String, Object> req, String resmsg) {
                showResult(false,resmsg);
            }

            @Override
            public void onSuccess(String out) {
                // A null or empty body and unparsable JSON both give the same failure dialog, so
                // the form keeps its input.
                if (out == null || "".equals(out)) {
                    showResult(false,"unexcepted code failed");
                    return;
                }

                ResponceRegist responce;
                try {
                    responce = gson.fromJson(out, ResponceRegist.class);
                } catch (JsonSyntaxException e) {
                    showResult(false,"unexcepted code failed");
                    return;
                }
                // Comparing from the literal side makes a null code count as failure instead of
                // throwing.
                if ("200".equals(responce.getCode())) {
                    showResult(true,responce.getMessage());
                } else {
                    showResult(false,responce.getMessage());
                }
            }
        };
        request.request();
    }

    private void sendVertification(String phone) {

        HashMap<String, Object> req = new HashMap<>();
        req.put("phone", phone);

        // Sent with "post"; a failed request shows a dialog, while a parsed reply only shows a
        // toast.
        CommonRequest request = new CommonRequest("/index.php/Api/Member/verificationCode", req, "post") {
            @Override
            public void onFailed(HashMap<String, Object> req, String resmsg) {

                showResult(false,resmsg);
            }

            @Override
            public void onSuccess(String out) {
                if (out == null || "".equals(out)) {
                    showResult(false,"unexcepted code error");
                    return;
                }
                try {
                    // The field is overwritten even when the code is not "200", so registration
                    // uses whatever token this reply carries. If parsing throws, the earlier reply
                    // stays in place.
                    responceVertifacation = gson.fromJson(out, ResponceVertifacation.class);
                } catch (JsonSyntaxException e) {
                    showResult(false,"unexcepted code error");
                    return;
                }
                if ("200".equals(responceVertifacation.getCode())) {
                    showToast("发送成功");
                } else {
                    showToast(responceVertifacation.getMessage());
                }
            }
        };
        request.request();
    }

    /**
     * 计时器
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // After the last tick, makes the button clickable again and sets the resend label.
            btn_vertification.setClickable(true);
            btn_vertification.setText("重发验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Locks clicks on each tick and shows the time left, truncated to whole seconds; for
            // example, 42,300 ms left shows "42".
            btn_vertification.setClickable(false);
            btn_vertification.setText(millisUntilFinished / 1000 + "");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Keeps counting while paused, so onFinish re-enables the button; stops the ticks only
        // when the screen goes. cancel() does not call onFinish.
        time.cancel();
    }
}
