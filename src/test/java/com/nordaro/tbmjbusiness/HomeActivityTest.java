/*
 * Exercises the logged-in home screen with the device offline: the three tabs and swipes, the
 * double-back exit hint, and the screens each entry opens. Helpers log the seller in and build
 * HomeActivity. They check which Activity was started next and which tab is highlighted, by
 * comparing the tab text colour with tabSelectedColor. Each call to open consumes one started
 * intent, so the entry checks run in click order.
 */
package com.nordaro.tbmjbusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordaro.tbmjbusiness.ui.activity.AboutPanPanCatActivity;
import com.nordaro.tbmjbusiness.ui.activity.AccountSettingsActivity;
import com.nordaro.tbmjbusiness.ui.activity.CreateShopActivity;
import com.nordaro.tbmjbusiness.ui.activity.EvaluateActivity;
import com.nordaro.tbmjbusiness.ui.activity.HomeActivity;
import com.nordaro.tbmjbusiness.ui.activity.JiekuanActivity;
import com.nordaro.tbmjbusiness.ui.activity.OrderManagerActivity;
import com.nordaro.tbmjbusiness.ui.activity.ProjectManageActivity;
import com.nordaro.tbmjbusiness.ui.activity.WithdrawActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Rule
    public BackendRule rule = new BackendRule();

    /** Logs the seller in and opens Home offline, so that the update check stays out. */
    static HomeActivity home(BackendRule rule) throws Exception {
        rule.login(BackendRule.SELLER, BackendRule.PASSWORD);
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes the device look offline to HomeActivity, so the update check
        // does not run.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so calling open after each click
     * checks each start exactly once and in order.
     */
    static void open(Activity from, Class<? extends Activity> expected) {
        assertEquals(expected.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    private static boolean highlighted(View tab) {
        TextView text = tab.findViewById(R.id.tv_tabtext);
        return text.getCurrentTextColor() == tab.getResources().getColor(R.color.tabSelectedColor);
    }

    /**
     * The tab ids are listed in page order (home 0, message 1, me 2). The pager must be on page,
     * and only tabs[page] may have the selected colour; for example page 2 wants false, false,
     * true.
     */
    private static void assertOnly(HomeActivity home, int page) {
        int[] tabs = {R.id.id_indicator_home, R.id.id_indicator_message, R.id.id_indicator_me};
        assertEquals(page, ((ViewPager) home.findViewById(R.id.id_viewpager)).getCurrentItem());
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(i == page, highlighted(home.findViewById(tabs[i])));
        }
    }

    /**
     * Sends a horizontal drag at half the view's height: down at fromX, five moves 10 ms apart
     * spaced evenly, and up at toX after 60 ms. For a 1000-pixel pager going from 200 to 900, the
     * moves land at 340, 480, 620, 760 and 900.
     */
    private static void drag(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 5, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void tabsAndSwipesShowTheirPageAndHighlightOnlyTheirTab() throws Exception {
        HomeActivity home = home(rule);
        assertEquals("首页", ((TextView) home.findViewById(R.id.id_indicator_home).findViewById(R.id.tv_tabtext)).getText());
        assertEquals("消息", ((TextView) home.findViewById(R.id.id_indicator_message).findViewById(R.id.tv_tabtext)).getText());
        assertEquals("我的", ((TextView) home.findViewById(R.id.id_indicator_me).findViewById(R.id.tv_tabtext)).getText());
        assertOnly(home, 0);
        home.findViewById(R.id.id_indicator_me).performClick();
        assertOnly(home, 2);
        View pager = home.findViewById(R.id.id_viewpager);
        // Dragging rightwards from the me page (2) moves the pager back one page, to messages (1),
        // and the message tab must then be the only one highlighted.
        drag(pager, pager.getWidth() * 0.2f, pager.getWidth() * 0.9f);
        assertOnly(home, 1);
    }

    @Test
    public void backShowsTheHintAndCountsAsFirstAgainAfterTwoSeconds() throws Exception {
        HomeActivity home = home(rule);
        // A full down and up of back shows the hint once and sets isExit.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        // the second press within 2 s would run System.exit: wait until the timer has disarmed it
        Field armed = HomeActivity.class.getDeclaredField("isExit");
        armed.setAccessible(true);
        // isExit is private, so reflection reads it until it turns false. Pressing back while it
        // is true would call System.exit and end the test run.
        BackendRule.waitFor(() -> {
            try {
                return !(Boolean) armed.get(home);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A second toast and no finishing show that the press was treated as a new first press.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(home.isFinishing());
    }

    @Test
    public void homeTabOpensEachScreen() throws Exception {
        HomeActivity home = home(rule);
        // entries and screens are parallel arrays: clicking entries[i] must start screens[i].
        int[] entries = {R.id.lb_home_shop, R.id.lb_home_project, R.id.lb_home_order, R.id.lb_home_withdraw,
                R.id.lb_home_evaluate, R.id.lb_home_loan};
        Class<?>[] screens = {CreateShopActivity.class, ProjectManageActivity.class, OrderManagerActivity.class,
                WithdrawActivity.class, EvaluateActivity.class, JiekuanActivity.class};
        for (int i = 0; i < entries.length; i++) {
            home.findViewById(entries[i]).performClick();
            open(home, screens[i].asSubclass(Activity.class));
        }
        // The loan screen's title is the first child of its content view, so this depends on the
        // layout's child order.
        Activity loan = Robolectric.buildActivity(JiekuanActivity.class).setup().get();
        assertEquals("借款", ((TextView) ((ViewGroup) shadowOf(loan).getContentView()).getChildAt(0)).getText());
    }

    @Test
    public void meTabShowsTheSellerAndOpensSettingsAndAbout() throws Exception {
        HomeActivity home = home(rule);
        home.findViewById(R.id.id_indicator_me).performClick();
        // The me page's views only exist once the pager has built that page, so the test waits for
        // lb_about before using any of them.
        BackendRule.waitFor(() -> home.findViewById(R.id.lb_about) != null);
        assertEquals(BackendRule.SELLER, ((TextView) home.findViewById(R.id.tv_username)).getText().toString());
        home.findViewById(R.id.lb_set_noti).performClick();
        open(home, AccountSettingsActivity.class);
        home.findViewById(R.id.lb_about).performClick();
        open(home, AboutPanPanCatActivity.class);
        Activity about = Robolectric.buildActivity(AboutPanPanCatActivity.class).setup().get();
        assertEquals("版本：1.0.0", ((TextView) about.findViewById(R.id.id_about_version)).getText().toString());
        assertEquals(about.getString(R.string.app_name),
                ((TextView) about.findViewById(R.id.id_about_app_name)).getText().toString());
    }
}
