/*
 * Checks the change-password screen under Robolectric. Each field's TextInputLayout shows its
 * error as text is typed, submit acts only when all three fields are valid and the two new ones
 * match, and the back end's reply is shown as a toast. open() logs the seller in, reaches the
 * screen through AccountSettingsActivity and keeps it in screen for type() and tapSubmit(). A
 * successful change is proven by logging in again with the new password.
 */
package com.nordaro.tbmjbusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TextInputLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.nordaro.tbmjbusiness.ui.activity.AccountSettingsActivity;
import com.nordaro.tbmjbusiness.ui.activity.ChangePasswordActivity;
import com.nordaro.tbmjbusiness.utils.SharePreferencesUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {
    @Rule
    public BackendRule rule = new BackendRule();

    /**
     * Set by open(); type() and tapSubmit() both read it, so open() must run first in every test.
     */
    private ChangePasswordActivity screen;

    private ChangePasswordActivity open() throws Exception {
        rule.login(BackendRule.SELLER, BackendRule.PASSWORD);
        AccountSettingsActivity settings = Robolectric.buildActivity(AccountSettingsActivity.class).setup().get();
        settings.findViewById(R.id.id_account_settings_passwd).performClick();
        HomeActivityTest.open(settings, ChangePasswordActivity.class);
        // Built without the recorded intent, so the screen depends only on the stored login.
        return screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
    }

    /**
     * Setting the text runs the screen's validation at once, so the error read next is the one for
     * this text, or null when the field is accepted.
     */
    private CharSequence type(int field, String text, int layout) {
        ((EditText) screen.findViewById(field)).setText(text);
        return ((TextInputLayout) screen.findViewById(layout)).getError();
    }

    /** A finger tap: a button that is not clickable ignores it. */
    private void tapSubmit() {
        View button = screen.findViewById(R.id.id_change_pw_commit);
        long t = SystemClock.uptimeMillis();
        // A real touch is used rather than performClick, which would call the listener even on a
        // button that is not clickable. Idling runs the click that the view posts on ACTION_UP.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void errorsShowWhileTypingAndTheRightOldPasswordChangesIt() throws Exception {
        open();
        // Two characters is malformed, and clearing the field switches the message to the empty
        // one.
        assertEquals("原密码格式错误", type(R.id.id_change_pw_et_old, "12", R.id.id_change_pw_old));
        assertEquals("原密码不能为空", type(R.id.id_change_pw_et_old, "", R.id.id_change_pw_old));
        assertNull(type(R.id.id_change_pw_et_old, BackendRule.PASSWORD, R.id.id_change_pw_old));
        assertEquals("密码格式错误", type(R.id.id_change_pw_et_new, "abc", R.id.id_change_pw_new));
        assertNull(type(R.id.id_change_pw_et_new, "abcdef", R.id.id_change_pw_new));
        // The confirmation differs from the new password only in its last letter.
        assertEquals("新密码输入不一致", type(R.id.id_change_pw_et_new_2, "abcdeg", R.id.id_change_pw_new_2));
        tapSubmit();
        // With the mismatch, the tap opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        assertNull(type(R.id.id_change_pw_et_new_2, "abcdef", R.id.id_change_pw_new_2));
        tapSubmit();
        BackendRule.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // Logging in with the new password stores a reply with code 200, so the server accepted
        // the change.
        rule.login(BackendRule.SELLER, "abcdef");
        assertEquals("200", SharePreferencesUtil.getUserInfo(screen).getCode());
    }

    @Test
    public void wrongOldPasswordShowsTheServerMessage() throws Exception {
        open();
        type(R.id.id_change_pw_et_old, "999999", R.id.id_change_pw_old);
        type(R.id.id_change_pw_et_new, "abcdef", R.id.id_change_pw_new);
        type(R.id.id_change_pw_et_new_2, "abcdef", R.id.id_change_pw_new_2);
        tapSubmit();
        BackendRule.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editingTheNewPasswordAfterTheConfirmMatchedDisablesSubmit() throws Exception {
        open();
        type(R.id.id_change_pw_et_old, BackendRule.PASSWORD, R.id.id_change_pw_old);
        type(R.id.id_change_pw_et_new, "abcdef", R.id.id_change_pw_new);
        type(R.id.id_change_pw_et_new_2, "abcdef", R.id.id_change_pw_new_2);
        // Editing the new password after the confirmation matched makes the two differ again, and
        // the tap must then open no dialog.
        type(R.id.id_change_pw_et_new, "abcdeg", R.id.id_change_pw_new);
        tapSubmit();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aReplyThatIsNotJsonShowsTheFailure() throws Exception {
        open();
        // With a body that is not JSON, the screen shows the toast "unexcepted code".
        rule.backend().answer("/index.php/Api/Seller/modifyPassword", 200, "<html>Server error</html>");
        type(R.id.id_change_pw_et_old, BackendRule.PASSWORD, R.id.id_change_pw_old);
        type(R.id.id_change_pw_et_new, "abcdef", R.id.id_change_pw_new);
        type(R.id.id_change_pw_et_new_2, "abcdef", R.id.id_change_pw_new_2);
        tapSubmit();
        BackendRule.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("unexcepted code", ShadowToast.getTextOfLatestToast());
    }
}
