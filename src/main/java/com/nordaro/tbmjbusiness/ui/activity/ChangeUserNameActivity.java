/*
 * Lets the seller edit their nickname and submit it through ChangeUserNamePresenterImpl.
 * initViewsAndEvents reads the stored login to prefill the field and take the seller id. onClick
 * trims the input, checks it with checkUserName and passes the id and name to the presenter.
 * changeUserNameResult toasts the outcome; on the success text it posts code 101 with the new
 * name, saves the name into the stored login and closes the screen.
 */
package com.nordaro.tbmjbusiness.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nordaro.tbmjbusiness.R;
import com.nordaro.tbmjbusiness.bean.ResponceLogin;
import com.nordaro.tbmjbusiness.presenter.impl.ChangeUserNamePresenterImpl;
import com.nordaro.tbmjbusiness.ui.activity.base.BaseSwipeBackActivity;
import com.nordaro.tbmjbusiness.utils.SharePreferencesUtil;
import com.nordaro.tbmjbusiness.view.ChangeUserNameView;

import de.greenrobot.event.EventBus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChangeUserNameActivity extends BaseSwipeBackActivity implements View.OnClickListener, ChangeUserNameView {
    private static final String TAG = "ChangeUserNameActivity";

    @InjectView(R.id.id_change_user_name_et)
    EditText mUserNameEditText;

    @InjectView(R.id.id_change_user_name_commit)
    Button mCommitButton;

    private Gson gson;

    private String mNickName;

    private int mUid;

    private int mTextLength;

    /**
     * Created in initViewsAndEvents with this screen as its ChangeUserNameView.
     */
    private ChangeUserNamePresenterImpl mChangeUserNamePresenter;

    /**
     * Stored login, kept so a successful change can update its nickname and write the whole object
     * back.
     */
    private ResponceLogin responceLogin;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_change_user_name;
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
        ButterKnife.inject(this);

        mToolbar.setTitle("修改用户名");

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        gson = new GsonBuilder().create();

        mChangeUserNamePresenter = new ChangeUserNamePresenterImpl(this);
        mCommitButton.setOnClickListener(this);

        // If the stored login is null, the NullPointerException falls back to uid -1 and an empty
        // name; onClick then sends -1 to the presenter.
        try {
            responceLogin = SharePreferencesUtil.getUserInfo(this);
            mNickName = responceLogin.getSeller_NickName();
            mUid = Integer.valueOf(responceLogin.getSid());
        } catch (NullPointerException e) {
            e.printStackTrace();
            mUid = -1;
            mNickName = "";
        }

        mUserNameEditText.setText(mNickName);

        // Puts the cursor after the prefilled text, for example after all 4 characters of "shop".
        mTextLength = mUserNameEditText.getText().length();
        mUserNameEditText.setSelection(mTextLength);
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
    public void changeUserNameResult(final String result) {
        Log.d(TAG, result);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Every result is toasted, but only the exact text "修改成功" counts as success; any
                // other reply leaves the screen open for another try.
                Toast.makeText(ChangeUserNameActivity.this, result, Toast.LENGTH_SHORT).show();
                if (result.equals("修改成功")) {
                    // Code 101 carries the new name to AccountSettingsActivity, which shows it;
                    // the name posted and saved is the field's current text.
                    EventBus.getDefault().post(new EventCenter<String>(101, mUserNameEditText.getText().toString()));

                    responceLogin.setSellerNickName(mUserNameEditText.getText().toString());
                    // The updated login is serialized with Gson and written back, so later reads
                    // of the stored login see the new nickname.
                    SharePreferencesUtil.writeLogin(ChangeUserNameActivity.this, gson.toJson(responceLogin));

                    ChangeUserNameActivity.this.finish();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_change_user_name_commit:
                // The input is trimmed first, so whitespace-only input counts as empty and gets
                // the empty-name toast.
                String user_name = mUserNameEditText.getText().toString().trim();
                if (user_name == null || user_name.equals("")) {
                    Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    if (checkUserName(user_name)) {
                        mChangeUserNamePresenter.changeUserName(mUid, user_name);
                    } else {
                        Toast.makeText(this, "用户名格式错误", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            default:
                break;
        }
    }


    public boolean checkUserName(String user_name) {
        // Length comes from getWordCount and must be 4 to 16 inclusive, with each character
        // outside 0x00–0xFF counting 2; "ab" (2) fails and "店铺" (4) passes this step.
        if (getWordCount(user_name) < 4 || getWordCount(user_name) > 16) {
            return false;
        }
        // 判断是否以字母、数字或下划线开头
        String REGEX_USERNAME = "([A-Za-z]+|[\\w]+).*?";
        Pattern mPattern = Pattern.compile(REGEX_USERNAME);
        Matcher mPatternMatcher = mPattern.matcher(user_name);

        // matches() needs the whole name to fit: the first character must be a letter, digit or
        // underscore, and .*? takes the rest. So "a店铺" passes and "店铺名字" fails, because \w covers
        // only ASCII word characters here.
        if (!mPatternMatcher.matches()) {
            return false;
        }
        return true;
    }

    /**
     * 计算字符长度，中文算2个，英文算1个
     *
     * @param s 字符串
     * @return
     */
    public int getWordCount(String s) {
        int length = 0;
        // Each character outside 0x00–0xFF becomes two asterisks, so the new length counts it
        // twice: "a店铺" becomes "a****", length 5.
        s = s.replaceAll("[^\\x00-\\xff]", "**");
        length = s.length();
        return length;
    }

}
