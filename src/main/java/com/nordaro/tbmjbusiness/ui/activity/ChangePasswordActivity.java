/*
 * Lets the signed-in seller change their password. initViewsAndEvents reads the stored login and
 * attaches one watcher to each field. The watchers enforce a length of 4 to 12 and equality of the
 * two new entries, show errors on the TextInputLayouts, and toggle whether the commit button is
 * clickable. onClick sends the seller id and the old and new passwords to the modify-password
 * endpoint through CommonRequest and shows a progress dialog. Either callback dismisses the dialog
 * and toasts a message on the main thread, and the screen stays open after submitting.
 */
package com.nordaro.tbmjbusiness.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.InjectView;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.nordaro.tbmjbusiness.R;
import com.nordaro.tbmjbusiness.bean.BaseResponce;
import com.nordaro.tbmjbusiness.bean.ResponceLogin;
import com.nordaro.tbmjbusiness.ui.activity.base.BaseSwipeBackActivity;
import com.nordaro.tbmjbusiness.utils.CommonRequest;
import com.nordaro.tbmjbusiness.utils.SharePreferencesUtil;

import java.util.HashMap;

public class ChangePasswordActivity extends BaseSwipeBackActivity implements View.OnClickListener{
    private static final String TAG = "ChangePasswordActivity";
    
    @InjectView(R.id.id_change_pw_commit)
    Button mCommitButton;
    
    @InjectView(R.id.id_change_pw_old)
    TextInputLayout mOldPWTextInputLayout;

    @InjectView(R.id.id_change_pw_new)
    TextInputLayout mNewPWTextInputLayout;

    @InjectView(R.id.id_change_pw_new_2)
    TextInputLayout mNewPW2TextInputLayout;
    
    @InjectView(R.id.id_change_pw_et_old)
    EditText mOldPWEditText;

    @InjectView(R.id.id_change_pw_et_new)
    EditText mNewPWEditText;

    @InjectView(R.id.id_change_pw_et_new_2)
    EditText mNewPW2EditText;
    
    private int mUid;

    ProgressDialog pd;

    /**
     * Endpoint path handed to CommonRequest; the request parameters are built in onClick.
     */
    String requestUrl = "/index.php/Api/Seller/modifyPassword";

    /**
     * Parses the server reply into BaseResponce in the success callback.
     */
    Gson gson = new GsonBuilder().create();

    /**
     * Stored login, read in initViewsAndEvents; onClick takes seller_id from it.
     */
    ResponceLogin login;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        login = SharePreferencesUtil.getUserInfo(this);
        
        mCommitButton.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so disabling must come after it. The button
        // stays unclickable until the confirm-field watcher finds valid, matching new passwords.
        mCommitButton.setClickable(false);
        
        mOldPWEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged receives the whole updated text. The length rule is 4 to 12
                // characters inclusive, so "abc" (3) and a 13-character entry show the format
                // error, while "abcd" passes.
                if(TextUtils.isEmpty(s.toString())) {
                    mOldPWTextInputLayout.setErrorEnabled(true);
                    mOldPWTextInputLayout.setError("原密码不能为空");

                    mCommitButton.setClickable(false);
                    
                }else if(s.toString().length()<4 || s.toString().length()>12){
                    mOldPWTextInputLayout.setErrorEnabled(true);
                    mOldPWTextInputLayout.setError("原密码格式错误");
                    
                    mCommitButton.setClickable(false);
                    
                }else{
                    // A valid old password only clears the error and never makes the button
                    // clickable again. After this field is fixed, the confirm field must change
                    // before submit is enabled again.
                    mOldPWTextInputLayout.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mNewPWEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same length rule as the old password. Valid input clears the error without
                // enabling submit, and disables it when the confirm field no longer matches.
                if(TextUtils.isEmpty(s.toString())) {
                    mNewPWTextInputLayout.setErrorEnabled(true);
                    mNewPWTextInputLayout.setError("新密码不能为空");

                    mCommitButton.setClickable(false);
                    
                }else if(s.toString().length()<4 || s.toString().length()>12){
                    mNewPWTextInputLayout.setErrorEnabled(true);
                    mNewPWTextInputLayout.setError("密码格式错误");

                    mCommitButton.setClickable(false);
                    
                }else{
                    mNewPWTextInputLayout.setErrorEnabled(false);
                    // Example: with confirm "abcd", changing new from "abcd" to "abcde" makes the
                    // texts differ and disables submit; the confirm field shows no mismatch error
                    // until it is edited.
                    if(!s.toString().equals(mNewPW2EditText.getText().toString())){
                        mCommitButton.setClickable(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mNewPW2EditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(TextUtils.isEmpty(s.toString())) {
                    mNewPW2TextInputLayout.setErrorEnabled(true);
                    mNewPW2TextInputLayout.setError("新密码不能为空");

                    mCommitButton.setClickable(false);
                    
                }else if(s.toString().length()<4 || s.toString().length()>12){
                    mNewPW2TextInputLayout.setErrorEnabled(true);
                    mNewPW2TextInputLayout.setError("密码格式错误");

                    mCommitButton.setClickable(false);
                    
                }else if(!mNewPWEditText.getText().toString().equals(mNewPW2EditText.getText().toString())){
                    mNewPW2TextInputLayout.setErrorEnabled(true);
                    mNewPW2TextInputLayout.setError("新密码输入不一致");
                    
                    mCommitButton.setClickable(false);
                    
                }else{
                    mNewPW2TextInputLayout.setErrorEnabled(false);
                    
                    // This is the only place that makes the button clickable: the confirm entry is
                    // 4–12 characters long and equal to the new entry. The old-password field is
                    // not checked here; its watcher only disables the button when that field is
                    // edited.
                    mCommitButton.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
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
        return true;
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
    public void onClick(View v){
        switch (v.getId()){
            case R.id.id_change_pw_commit:
                // 提交密码，停留页面，ui等待，访问接口，吐司提醒；

                String old_pw = mOldPWEditText.getText().toString();
                String new_pw = mNewPWEditText.getText().toString();
                // 访问接口

                HashMap<String, Object> req = new HashMap<>();
                // The keys seller_id, oldpassword and newpassword are the parameter names sent
                // with the request.
                req.put("seller_id",login.getSid());
                req.put("oldpassword",old_pw);
                req.put("newpassword",new_pw);
                
                // Equivalent to pd == null || !pd.isShowing(): a new dialog is created only when
                // none is visible. pd then points to the newest dialog, which both callbacks
                // dismiss.
                if(pd == null || (pd!=null && !pd.isShowing())){
                    pd = ProgressDialog.show(this,null, "正在修改密码...");
                }
                CommonRequest cr = new CommonRequest(requestUrl,req) {
                    @Override
                    public void onSuccess(final String out) {
                        // runOnUiThread runs the dialog and toast work on the main thread, at once
                        // if it is already the current thread, so the callback works whichever
                        // thread CommonRequest uses.
                        ChangePasswordActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pd.dismiss();
                                // A null or empty body, or one that is not JSON, shows a generic
                                // toast. Otherwise the server message is shown whether or not the
                                // code is "200". The screen stays open in both cases.
                                if(null!=out && !"".equals(out)) {
                                    BaseResponce responce;
                                    try {
                                        // Malformed JSON raises JsonSyntaxException, which is
                                        // caught to show the generic toast and return; the dialog
                                        // was already dismissed above.
                                        responce = gson.fromJson(out, BaseResponce.class);
                                    } catch (JsonSyntaxException e) {
                                        Toast.makeText(ChangePasswordActivity.this,"unexcepted code",Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    // The constant is on the left so a null code compares false
                                    // instead of throwing.
                                    if("200".equals(responce.getCode())){
                                        Toast.makeText(ChangePasswordActivity.this,responce.getMessage(),Toast.LENGTH_SHORT).show();
                                    }else{
                                        Toast.makeText(ChangePasswordActivity.this,responce.getMessage(),Toast.LENGTH_SHORT).show();
                                    }
                                }else{
                                    Toast.makeText(ChangePasswordActivity.this,"unexcepted code",Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed(HashMap<String, Object> req, final String resmsg) {
                        ChangePasswordActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pd.dismiss();
                                Toast.makeText(ChangePasswordActivity.this,resmsg,Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                };
                // Starts the request only after the dialog is up, so the callbacks always have a
                // dialog to dismiss.
                cr.request();

                break;
            default:
                break;
        }
        
    }
    
}
