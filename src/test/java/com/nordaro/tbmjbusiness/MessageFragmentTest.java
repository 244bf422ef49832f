/*
 * Tests the messages tab of the home screen. The seller is logged in, HomeActivity is built, and
 * the message tab is clicked, and then the test waits for the list, the empty hint or the error
 * text. One test pushes the list up past its end to get the no-more-data toast. Another destroys
 * the activity while the messages are still loading and expects no crash.
 */
package com.nordaro.tbmjbusiness;

import static com.nordaro.tbmjbusiness.BackendRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.nordaro.tbmjbusiness.ui.activity.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {
    @Rule
    public BackendRule rule = new BackendRule();

    /**
     * Logs in before building the activity, so the fragment loads the messages of that account.
     */
    private HomeActivity messagesTab(String phone, String password) throws Exception {
        rule.login(phone, password);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.id_indicator_message).performClick();
        return home;
    }

    /**
     * row is a child index among laid-out views, not an adapter position; the two match here
     * because all three rows are on screen.
     */
    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_message_title)).getText().toString();
    }

    /**
     * A vertical drag at x 100: down at fromY, ten moves 10 ms apart, and up at 120 ms. From 400
     * to 50, each move goes 35 pixels up, ending at 50.
     */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void listsTheSellersMessagesNewestFirst() throws Exception {
        HomeActivity home = messagesTab(BackendRule.SELLER, BackendRule.PASSWORD);
        // The list view only exists once the message page is built, so the null check comes before
        // the cast; the wait also needs all three rows laid out.
        waitFor(() -> home.findViewById(R.id.id_rcv_message) != null
                && ((RecyclerView) home.findViewById(R.id.id_rcv_message)).getChildCount() == 3);
        RecyclerView list = home.findViewById(R.id.id_rcv_message);
        assertEquals("新订单", title(list, 0));
        assertEquals("提现到账", title(list, 1));
        assertEquals("项目审核", title(list, 2));
        assertEquals("您的提现200.00元已到账",
                ((TextView) list.getChildAt(1).findViewById(R.id.tv_message_content)).getText().toString());

        // pushing up past the end with no more pages
        drag(home.findViewById(R.id.id_srl_message), 400, 50);
        // The toast is read straight after the drag, with no wait, so it must be shown within the
        // touch handling.
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sellerWithoutMessagesSeesNone() throws Exception {
        HomeActivity home = messagesTab(BackendRule.STORELESS_SELLER, BackendRule.STORELESS_PASSWORD);
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText adds to found on each poll, so the list may grow with repeats; only
        // its first entry is checked.
        waitFor(() -> {
            home.findViewById(R.id.id_viewpager).findViewsWithText(found, "暂无信息", View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        assertTrue(found.get(0).isShown());
    }

    @Test
    public void unreadableReplyShowsInPlaceOfTheList() throws Exception {
        // With HTML in place of JSON, the page must show the parse error, whose text contains
        // BEGIN_OBJECT, where the list would be.
        rule.backend().answer("/index.php/Api/Index/messages", 200, "<html>维护中</html>");
        HomeActivity home = messagesTab(BackendRule.SELLER, BackendRule.PASSWORD);
        ArrayList<View> found = new ArrayList<>();
        waitFor(() -> {
            home.findViewById(R.id.id_viewpager).findViewsWithText(found, "BEGIN_OBJECT", View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        assertTrue(found.get(0).isShown());
    }

    @Test
    public void leavingWhileMessagesLoadDoesNotCrash() throws Exception {
        rule.login(BackendRule.SELLER, BackendRule.PASSWORD);
        // the messages are still loading when the screen goes
        assertEquals(Collections.emptyList(), rule.crashesWhilePending(() ->
                Robolectric.buildActivity(HomeActivity.class).setup().pause().stop().destroy()));
    }
}
