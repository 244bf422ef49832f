/*
 * Drives the password-recovery screen under Robolectric against the backend that BackendRule
 * provides. Each test fills the phone, code and new-password fields, clicks send and then commit,
 * and waits for the toast or dialog the screen shows. The main path starts from the login screen's
 * forgot-password link and uses the code the backend issued to the seller. It then checks that the
 * old password fails and the new one logs in. The other tests cover a wrong code, send and commit
 * fired back to back, and an empty reply to the code request.
 */
package com.nordaro.tbmjbusiness;

import static com.nordaro.tbmjbusiness.BackendRule.waitFor;
import static com.nordaro.tbmjbusiness.LoginActivityTest.dialogMessage;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.nordaro.tbmjbusiness.ui.activity.FindPwdActivity;
import com.nordaro.tbmjbusiness.ui.activity.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FindPwdActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private FindPwdActivity find;

    /**
     * Needs find to be built first. A null code types whatever code the backend last issued to the
     * seller; any other value is typed as given, so "1" makes a wrong code. The code is read only
     * after the send toast has shown, so the backend has issued it by then.
     */
    private void sendCodeAndReset(String code, String pwd) throws Exception {
        ((EditText) find.findViewById(R.id.id_find_pwd_phone)).setText(BackendRule.SELLER);
        find.findViewById(R.id.id_find_pwd_send).performClick();
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) find.findViewById(R.id.id_find_pwd_code)).setText(
                code != null ? code : backend.backend().lastCode(BackendRule.SELLER));
        ((EditText) find.findViewById(R.id.id_find_pwd_new)).setText(pwd);
        find.findViewById(R.id.id_find_pwd_commit).performClick();
    }

    @Test
    public void resetPasswordThenOnlyTheNewOneLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forgetpwd).performClick();
        // Built from the intent the login screen started, so the screen gets the same extras a
        // real tap on the forgot link would give it.
        find = Robolectric.buildActivity(FindPwdActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        sendCodeAndReset(null, "new2016");
        waitFor(() -> "密码已重置".equals(ShadowToast.getTextOfLatestToast()));

        // The login screen comes from the intent the recovery screen started after the reset, not
        // from a fresh build.
        login = Robolectric.buildActivity(LoginActivity.class, shadowOf(find).getNextStartedActivity()).setup().get();
        // The original password is typed first and must now be refused; only then is the new one
        // tried.
        LoginActivityTest.type(login, BackendRule.SELLER, BackendRule.PASSWORD);
        waitFor(() -> "用户名或密码错误".equals(dialogMessage()));
        LoginActivityTest.type(login, BackendRule.SELLER, "new2016");
        waitFor(() -> "登陆成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void wrongCodeShowsServerMessage() throws Exception {
        find = Robolectric.buildActivity(FindPwdActivity.class).setup().get();
        sendCodeAndReset("1", "new2016");
        waitFor(() -> "验证码错误".equals(dialogMessage()));
    }

    @Test
    public void codeAndResetSentTogetherEachGetTheirOwnReply() throws Exception {
        find = Robolectric.buildActivity(FindPwdActivity.class).setup().get();
        ((EditText) find.findViewById(R.id.id_find_pwd_phone)).setText(BackendRule.SELLER);
        ((EditText) find.findViewById(R.id.id_find_pwd_code)).setText("1");
        ((EditText) find.findViewById(R.id.id_find_pwd_new)).setText("new2016");
        // The send click and the commit click come with no wait between them, so both requests are
        // in flight at once. The wait needs both replies, the send toast and the wrong-code
        // dialog, so neither reply may hide the other.
        find.findViewById(R.id.id_find_pwd_send).performClick();
        find.findViewById(R.id.id_find_pwd_commit).performClick();
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()) && "验证码错误".equals(dialogMessage()));
        assertNull(shadowOf(find).getNextStartedActivity());
    }

    @Test
    public void emptyReplyShowsAFailure() throws Exception {
        // The code request is answered with status 200 and an empty body, which the screen must
        // report as a failure dialog and not take as a success.
        backend.backend().answer("/index.php/Api/Member/verificationCode", 200, "");
        find = Robolectric.buildActivity(FindPwdActivity.class).setup().get();
        ((EditText) find.findViewById(R.id.id_find_pwd_phone)).setText(BackendRule.SELLER);
        find.findViewById(R.id.id_find_pwd_send).performClick();
        waitFor(() -> "请求失败".equals(dialogMessage()));
    }
}
