/*
 * Drives the account settings screen under Robolectric against the back end that BackendRule
 * starts for each test. Most tests reach it as a user does: through HomeActivityTest.home, the Me
 * tab and its settings entry, so the home screen stays alive behind it and its own views can be
 * checked after a change. Nickname changes go through ChangeUserNameActivity, and waitFor pumps
 * the main looper until the reply has been handled. The stored login is then read through
 * SharePreferencesUtil, and logging in again through the rule shows what the server kept.
 */
package com.nordaro.tbmjbusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nordaro.tbmjbusiness.ui.activity.AboutPanPanCatActivity;
import com.nordaro.tbmjbusiness.ui.activity.AccountSettingsActivity;
import com.nordaro.tbmjbusiness.ui.activity.ChangeUserNameActivity;
import com.nordaro.tbmjbusiness.ui.activity.HomeActivity;
import com.nordaro.tbmjbusiness.ui.activity.LoginActivity;
import com.nordaro.tbmjbusiness.utils.SharePreferencesUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountSettingsActivityTest {
    /**
     * JUnit builds a new test instance per test, so each test gets its own rule, back end and
     * port, and tbmj.host is cleared after it.
     */
    @Rule
    public BackendRule rule = new BackendRule();

    /** Home, its Me tab, then 通用设置. */
    private AccountSettingsActivity settings(HomeActivity home) {
        // The Me tab is selected first, then its settings entry is clicked on the home activity
        // itself.
        home.findViewById(R.id.id_indicator_me).performClick();
        home.findViewById(R.id.lb_set_noti).performClick();
        // Robolectric records the started intent instead of launching the screen, so the settings
        // screen is built from that intent and taken through create, start and resume by setup().
        Intent next = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(AccountSettingsActivity.class, next).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static ChangeUserNameActivity changeName(AccountSettingsActivity settings) {
        // The name row's click is checked through HomeActivityTest.open, and the change screen is
        // then built fresh without the recorded intent, so it relies only on the stored login.
        settings.findViewById(R.id.id_account_settings_name_alert).performClick();
        HomeActivityTest.open(settings, ChangeUserNameActivity.class);
        return Robolectric.buildActivity(ChangeUserNameActivity.class).setup().get();
    }

    @Test
    public void newNicknameReachesServerSettingsMeTabAndStoredLogin() throws Exception {
        HomeActivity home = HomeActivityTest.home(rule);
        AccountSettingsActivity settings = settings(home);
        // Before any change, the name field shows the seller's phone number, and the phone field
        // keeps the first three and last four digits with four asterisks between.
        assertEquals("13812345678", text(settings, R.id.id_account_settings_name));
        assertEquals("138****5678", text(settings, R.id.id_account_settings_phone));

        ChangeUserNameActivity change = changeName(settings);
        ((EditText) change.findViewById(R.id.id_change_user_name_et)).setText("laowang88");
        change.findViewById(R.id.id_change_user_name_commit).performClick();
        // The commit reply is handled on the main looper, so waitFor idles it until the change
        // screen finishes.
        BackendRule.waitFor(() -> change.isFinishing());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Both the settings screen and the home screen behind it show the new name without being
        // rebuilt.
        assertEquals("laowang88", text(settings, R.id.id_account_settings_name));
        assertEquals("laowang88", text(home, R.id.tv_username));
        assertEquals("laowang88", SharePreferencesUtil.getUserInfo(change).getSeller_NickName());
        // Logging in again overwrites the stored login with a fresh server reply, so the name
        // surviving this shows the server saved it.
        rule.login(BackendRule.SELLER, BackendRule.PASSWORD);
        assertEquals("laowang88", SharePreferencesUtil.getUserInfo(change).getSeller_NickName());
    }

    @Test
    public void unreadableReplyShowsFailureAndKeepsTheScreen() throws Exception {
        HomeActivity home = HomeActivityTest.home(rule);
        ChangeUserNameActivity change = changeName(settings(home));
        // The HTML reply is registered only after home and settings have loaded, so only the
        // commit request gets a body that is not JSON.
        rule.backend().answer("/index.php/Api/Seller/updateNickName", 200, "<html>维护中</html>");
        ((EditText) change.findViewById(R.id.id_change_user_name_et)).setText("laowang88");
        change.findViewById(R.id.id_change_user_name_commit).performClick();
        BackendRule.waitFor(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure toast, the change screen is still open.
        assertFalse(change.isFinishing());
    }

    @Test
    public void emptyAndMalformedNicknamesStayLocal() throws Exception {
        HomeActivity home = HomeActivityTest.home(rule);
        ChangeUserNameActivity change = changeName(settings(home));
        EditText name = change.findViewById(R.id.id_change_user_name_et);
        // A name of only spaces counts as empty.
        name.setText("  ");
        change.findViewById(R.id.id_change_user_name_commit).performClick();
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        // Two characters is rejected as malformed. Both checks act on the click itself, so the
        // toasts are read without waitFor.
        name.setText("ab");
        change.findViewById(R.id.id_change_user_name_commit).performClick();
        assertEquals("用户名格式错误", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());
    }

    @Test
    public void logoutClosesHomeAndOpensLogin() throws Exception {
        HomeActivity home = HomeActivityTest.home(rule);
        AccountSettingsActivity settings = settings(home);
        settings.findViewById(R.id.id_account_settings_logout).performClick();
        // Logout finishes both the settings screen and the home screen under it, and clears the
        // login flag before LoginActivity is started.
        assertTrue(home.isFinishing());
        assertTrue(settings.isFinishing());
        assertFalse(SharePreferencesUtil.checkLogin(settings));
        HomeActivityTest.open(settings, LoginActivity.class);
    }

    @Test
    public void edgeSwipeAndUpArrowCloseTheScreen() throws Exception {
        rule.login(BackendRule.SELLER, BackendRule.PASSWORD);
        // Built directly without an intent, so it is fed only by the login that rule.login stored.
        Activity screen = Robolectric.buildActivity(AccountSettingsActivity.class).setup().get();
        int width = screen.getWindow().getDecorView().getWidth();
        // A swipe from the middle to the right edge must leave the screen open. With a decor width
        // of 320, this runs from 160 to 304, and the next swipe from 2 to 192 starts at the left
        // edge and closes it.
        swipe(screen, width / 2f, width * 0.95f);
        assertFalse(screen.isFinishing());
        swipe(screen, 2, width * 0.6f);
        assertTrue(screen.isFinishing());

        Activity about = Robolectric.buildActivity(AboutPanPanCatActivity.class).setup().get();
        Toolbar bar = about.findViewById(R.id.common_toolbar);
        // The up arrow is the toolbar child that is an ImageButton, so it is found by type instead
        // of by view id.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                bar.getChildAt(i).performClick();
            }
        }
        assertTrue(about.isFinishing());
    }

    private static void swipe(Activity activity, float fromX, float toX) {
        // A down, a move at the midpoint and an up along y=300, 50 ms apart, are dispatched
        // through the activity so that its own touch handling sees the whole gesture.
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 300, 0));
    }
}
