/*
 * Tests the registration screen against the ShopBackend from BackendRule. sendCode asks for a
 * verification code for one fixed phone and waits for the success toast. submit fills the code and
 * both password fields and taps confirm without waiting. Refusals that the screen makes itself are
 * checked at once, while the server's answers are awaited as dialog messages. The tests cover a
 * full registration followed by a login, the order of the input checks, the code button's
 * countdown across a stop and restart, a wrong code, and a code reply that is not JSON.
 */
package com.nordaro.tbmjbusiness;

import static com.nordaro.tbmjbusiness.BackendRule.waitFor;
import static com.nordaro.tbmjbusiness.LoginActivityTest.dialogMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.nordaro.tbmjbusiness.ui.activity.LoginActivity;
import com.nordaro.tbmjbusiness.ui.activity.RegisterActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    /**
     * A phone number that is not one of BackendRule's seller numbers.
     */
    private static final String PHONE = "13700000001";

    @Rule
    public BackendRule backend = new BackendRule();

    private RegisterActivity register;

    private void fill(int id, String text) {
        ((EditText) register.findViewById(id)).setText(text);
    }

    /**
     * Requires register to be built; the code button sends to whatever number is in the mobile
     * field.
     */
    private void sendCode() throws Exception {
        fill(R.id.et_mobile, PHONE);
        register.findViewById(R.id.btn_Verification).performClick();
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Leaves waiting to the caller, since some refusals appear at once and others only after the
     * server replies.
     */
    private void submit(String code, String pwd, String rePwd) {
        fill(R.id.et_verification, code);
        fill(R.id.et_newPwd, pwd);
        fill(R.id.et_rePwd, rePwd);
        register.findViewById(R.id.btn_sure).performClick();
    }

    @Test
    public void newSellerRegistersAndLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_toregist).performClick();
        // The register screen is built from the intent that the login screen's register button
        // started, so it gets exactly that intent.
        register = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        sendCode();
        Button codeButton = register.findViewById(R.id.btn_Verification);
        // Right after a code is sent, the button shows the countdown's start value of 60 and
        // cannot be clicked.
        assertEquals("60", codeButton.getText().toString());
        assertFalse(codeButton.isClickable());

        // lastCode returns the code the back end issued for this phone, so the submission carries
        // the right one.
        submit(backend.backend().lastCode(PHONE), "pw2016", "pw2016");
        waitFor(() -> "注册成功".equals(dialogMessage()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The dialog's negative button closes the register screen.
        waitFor(register::isFinishing);

        // The login screen from the start of the test is still alive, so the new account logs in
        // there.
        LoginActivityTest.type(login, PHONE, "pw2016");
        waitFor(() -> "登陆成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void refusedInputsShowTheirMessages() throws Exception {
        register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.tv_agreement).performClick();
        // The agreement link opens a dialog with the relief text from the string resources.
        assertEquals(register.getString(R.string.tb_relief), dialogMessage());
        register.findViewById(R.id.btn_Verification).performClick();
        // With the mobile field empty, the code button refuses before anything is sent.
        assertEquals("请输入正确地手机号码", ShadowToast.getTextOfLatestToast());

        sendCode();
        submit("1", "pw2016", "pw2017");
        // The checks run in order: mismatched passwords are caught first, then an unticked
        // agreement, and only then is the code sent to the server, which rejects "1".
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        ((CheckBox) register.findViewById(R.id.cb_agreement)).setChecked(false);
        submit("1", "pw2016", "pw2016");
        assertEquals("请同意用户协定", ShadowToast.getTextOfLatestToast());
        ((CheckBox) register.findViewById(R.id.cb_agreement)).setChecked(true);
        submit("1", "pw2016", "pw2016");
        waitFor(() -> "验证码错误".equals(dialogMessage()));
    }

    @Test
    public void theCodeButtonCountsDownWhileTheUserIsAway() throws Exception {
        ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class).setup();
        register = controller.get();
        sendCode();
        // The screen is paused and stopped while the countdown runs, then brought back to the
        // front.
        controller.pause().stop();
        controller.restart().start().resume();
        // Advancing the clock by 60 seconds runs the whole countdown, so the button ends with the
        // resend text and can be clicked again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        Button codeButton = register.findViewById(R.id.btn_Verification);
        assertEquals("重发验证码", codeButton.getText().toString());
        assertTrue(codeButton.isClickable());
    }

    @Test
    public void aWrongCodeKeepsTheFormOpenAsTyped() throws Exception {
        register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        sendCode();
        submit("1", "pw2016", "pw2016");
        waitFor(() -> "验证码错误".equals(dialogMessage()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Dismissing the wrong-code dialog keeps the screen open with the phone number still typed
        // in.
        assertFalse(register.isFinishing());
        assertEquals(PHONE, ((EditText) register.findViewById(R.id.et_mobile)).getText().toString());
    }

    @Test
    public void aCodeReplyThatIsNotJsonShowsTheFailure() throws Exception {
        // Only the code path answers with HTML, so the failure appears as the dialog message when
        // the code is requested.
        backend.backend().answer("/index.php/Api/Member/verificationCode", 200, "<html>Server error</html>");
        register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        fill(R.id.et_mobile, PHONE);
        register.findViewById(R.id.btn_Verification).performClick();
        waitFor(() -> "unexcepted code error".equals(dialogMessage()));
    }
}
