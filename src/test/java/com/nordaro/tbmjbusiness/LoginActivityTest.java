/*
 * Tests the login screen against the backend: local checks for empty fields, the server's
 * wrong-password dialog, a non-JSON reply, and a successful login. On success the test checks the
 * saved preferences, the EventCenter code posted on the default EventBus, the start of
 * HomeActivity, and that the login screen finishes. The helpers dialogMessage and type are static
 * and are also used by the other screens' tests.
 */
package com.nordaro.tbmjbusiness;

import static com.nordaro.tbmjbusiness.BackendRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.github.obsessive.library.eventbus.EventCenter;
import com.nordaro.tbmjbusiness.common.Constants;
import com.nordaro.tbmjbusiness.ui.activity.HomeActivity;
import com.nordaro.tbmjbusiness.ui.activity.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /** Message of the latest v7 AlertDialog, or null when none shows. */
    static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A latest dialog that has been dismissed counts as none, so a closed dialog cannot match
        // a later wait. The message view is assumed to be a TextView.
        return d == null || !d.isShowing() ? null : ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /** Types the pair into the login screen and presses the button. */
    static void type(LoginActivity login, String phone, String pwd) {
        ((EditText) login.findViewById(R.id.tv_username)).setText(phone);
        ((EditText) login.findViewById(R.id.tv_pwd)).setText(pwd);
        login.findViewById(R.id.btn_login).performClick();
    }

    /**
     * EventBus calls onEventMainThread on the main thread for each posted EventCenter; last keeps
     * only the most recent one.
     */
    public static class Events {
        EventCenter last;

        public void onEventMainThread(EventCenter event) {
            last = event;
        }
    }

    @Test
    public void missingFieldsAndWrongPasswordShowDialogs() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Empty fields are checked on the screen itself, so the dialog is there at once and no
        // wait is needed. The wrong password needs the backend's reply, so it is waited for.
        type(login, "", "x");
        assertEquals("用户名没有输入", dialogMessage());
        type(login, BackendRule.SELLER, "");
        assertEquals("密码没有输入", dialogMessage());
        type(login, BackendRule.SELLER, "wrong");
        waitFor(() -> "用户名或密码错误".equals(dialogMessage()));
        // After the failed attempt, the button must show its idle text again and accept clicks
        // again.
        assertEquals("登录", ((Button) login.findViewById(R.id.btn_login)).getText().toString());
        assertTrue(login.findViewById(R.id.btn_login).isClickable());
    }

    @Test
    public void replyThatIsNotJsonShowsAFailure() throws Exception {
        // The login endpoint answers 200 with HTML, which the screen must report as a toast while
        // leaving the button usable.
        backend.backend().answer("/index.php/Api/Seller/login", 200, "<html>维护中</html>");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, BackendRule.SELLER, BackendRule.PASSWORD);
        waitFor(() -> "unexcepted code".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(login.findViewById(R.id.btn_login).isClickable());
    }

    @Test
    public void sellerLogsInAndHomeOpens() throws Exception {
        Events events = new Events();
        // The subscriber is registered before the login runs so that the success event is caught.
        // It is unregistered in finally because the default bus is shared by the whole process and
        // would otherwise keep this object for later tests.
        EventBus.getDefault().register(events);
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            type(login, BackendRule.SELLER, BackendRule.PASSWORD);
            waitFor(() -> "登陆成功".equals(ShadowToast.getTextOfLatestToast()));
            // The "UserInfo" preferences must hold IsLogin true and a LoginResult string that
            // contains the seller's phone.
            SharedPreferences prefs = login.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
            assertTrue(prefs.getBoolean("IsLogin", false));
            assertTrue(prefs.getString("LoginResult", "").contains(BackendRule.SELLER));
            assertEquals(Constants.EVENT_LOGINSUCCESS, events.last.getEventCode());
            assertEquals(HomeActivity.class.getName(),
                    shadowOf(login).getNextStartedActivity().getComponent().getClassName());
            assertTrue(login.isFinishing());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }
}
