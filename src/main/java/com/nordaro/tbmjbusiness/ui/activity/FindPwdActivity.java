package com.nordaro.tbmjbusiness.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.nordaro.tbmjbusiness.R;
import com.nordaro.tbmjbusiness.presenter.impl.FindPwdPresenterImpl;
import com.nordaro.tbmjbusiness.ui.activity.base.BaseSwipeBackActivity;
import com.nordaro.tbmjbusiness.view.FindPwdView;

/**
 * Password reset: a code is sent to the phone, then the code and a new password reset it. The
 * presenter is built here on the main thread, so its replies arrive on the main thread; on success
 * it opens the login screen, on failure the server's message comes back through showResult.
 */
public class FindPwdActivity extends BaseSwipeBackActivity implements View.OnClickListener, FindPwdView {

    EditText mPhoneEditText;
    EditText mCodeEditText;
    EditText mNewPwdEditText;
    Button mSendButton;
    Button mCommitButton;

    private FindPwdPresenterImpl mFindPwdPresenter;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_find_pwd;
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
        mToolbar.setTitle("找回密码");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mPhoneEditText = ButterKnife.findById(this, R.id.id_find_pwd_phone);
        mCodeEditText = ButterKnife.findById(this, R.id.id_find_pwd_code);
        mNewPwdEditText = ButterKnife.findById(this, R.id.id_find_pwd_new);
        mSendButton = ButterKnife.findById(this, R.id.id_find_pwd_send);
        mCommitButton = ButterKnife.findById(this, R.id.id_find_pwd_commit);
        mSendButton.setOnClickListener(this);
        mCommitButton.setOnClickListener(this);

        mFindPwdPresenter = new FindPwdPresenterImpl(this, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_find_pwd_send:
                if (TextUtils.isEmpty(getMobileNum())) {
                    Toast.makeText(this, "请输入正确地手机号码", Toast.LENGTH_SHORT).show();
                } else {
                    mFindPwdPresenter.toSendMsgVer(getMobileNum());
                }
                break;
            case R.id.id_find_pwd_commit:
                if (TextUtils.isEmpty(getMobileNum())) {
                    Toast.makeText(this, "请输入正确地手机号码", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(getMsgVer())) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(getNewPwd())) {
                    Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                } else {
                    mFindPwdPresenter.toUpdatePwd(getMobileNum(), getMsgVer(), getNewPwd());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public String getMobileNum() {
        return mPhoneEditText.getText().toString();
    }

    @Override
    public String getNewPwd() {
        return mNewPwdEditText.getText().toString();
    }

    @Override
    public String getMsgVer() {
        return mCodeEditText.getText().toString();
    }

    @Override
    public void toLoginActivity() {
        finish();
    }

    @Override
    public void clearInfor() {
        mPhoneEditText.setText("");
        mCodeEditText.setText("");
        mNewPwdEditText.setText("");
    }

    @Override
    public void showResult(String result) {
        new AlertDialog.Builder(this)
                .setMessage(result)
                .setPositiveButton("确定", null)
                .show();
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
}
