/*
 * Tests the project-management screen against the ShopBackend that BackendRule starts for each
 * test, after logging the seller in first. Each tab's list is found through the
 * ProjectListFragment whose "type" argument matches. Tests poll with waitFor, because replies
 * reach the screen through the main looper. Row text, item counts and a simulated finger drag are
 * read or driven through small helpers. The tests cover paging and reloading, moving rows online
 * and offline, a reply that is not JSON, a seller without a store, and tearing the screen down
 * while its requests are still pending.
 */
package com.nordaro.tbmjbusiness;

import static com.nordaro.tbmjbusiness.BackendRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nordaro.tbmjbusiness.ui.activity.ProjectManageActivity;
import com.nordaro.tbmjbusiness.ui.fragment.ProjectListFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ProjectManageActivityTest {
    /**
     * Starts the back end on a free port before each test and points tbmj.host at it, so both the
     * login below and the screen's own requests reach it.
     */
    @Rule
    public BackendRule backend = new BackendRule();
    ProjectManageActivity activity;

    @Before
    public void open() throws Exception {
        // The login reply has to be stored before the activity is built, so the screen is created
        // as a logged-in seller.
        backend.login(BackendRule.SELLER, BackendRule.PASSWORD);
        activity = Robolectric.buildActivity(ProjectManageActivity.class).setup().get();
    }

    /**
     * Returns null until the pager has created that tab's fragment and its view, so callers have
     * to poll for it rather than read it once.
     */
    RecyclerView list(int type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProjectListFragment && f.getArguments().getInt("type") == type && f.getView() != null) {
                return f.getView().findViewById(R.id.listview);
            }
        }
        return null;
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so callers wait
     * for the holder before reading from it.
     */
    static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    /**
     * -1 for a list that does not exist yet keeps it apart from an existing empty list, which
     * counts 0.
     */
    static int count(RecyclerView list) {
        return list == null ? -1 : list.getAdapter().getItemCount();
    }

    /** Drags a finger over the view from one height to another, as a pull or a push. */
    static void drag(View view, float from, float to) {
        // All events share the down time t; each MOVE is 10 ms later than the one before, and the
        // UP comes at t + 110.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        // Ten evenly spaced moves at x = 100; for a drag from 300 to 100, step 1 is at 280, step 5
        // at 200 and step 10 at 100.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, from + (to - from) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 100, to, 0));
        // Advancing the main looper's clock by a second lets the gesture's delayed posts run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void listsPageAndReload() throws Exception {
        waitFor(() -> count(list(0)) == 10);
        RecyclerView all = list(0);
        assertEquals("大厅四人桌", text(all, 0, R.id.name));
        assertEquals("待上线", text(all, 0, R.id.flag));
        // The first row's date is expected to be yesterday: 86400000 ms is one day before the
        // current time.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L)),
                text(all, 0, R.id.time));

        // The RecyclerView's parent is the refresh layout, which is the view that receives the
        // drags.
        View refresh = (View) all.getParent();
        // Dragging upward at the last row, from 300 to 100, is a push that asks for the next page.
        all.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drag(refresh, 300, 100);
        // 11 rows means the second page added one row to the ten of the first.
        waitFor(() -> count(all) == 11);
        all.scrollToPosition(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drag(refresh, 300, 100);
        // A further push at the new last row finds no more rows, and the screen says so in a
        // toast.
        waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));

        all.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // From the top of the list, a downward drag from 20 to 400 is the pull that asks for a
        // reload.
        drag(refresh, 20, 400);
        // Robolectric draws no frames, so the spinner's animation never tells its view it ended;
        // SwipeRefreshLayout starts the refresh from there
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        // View.onAnimationEnd is protected, so reflection has to open it before it can be invoked.
        end.setAccessible(true);
        for (int i = 0; i < ((ViewGroup) refresh).getChildCount(); i++) {
            View child = ((ViewGroup) refresh).getChildAt(i);
            if (child.getClass().getSimpleName().equals("CircleImageView")) end.invoke(child);
        }
        // The reload replaces the eleven paged rows with the first page of ten.
        waitFor(() -> count(all) == 10);

        // The header of the fourth tab selects pager page 3, whose list has type 3.
        activity.findViewById(R.id.tv_tab4).performClick();
        waitFor(() -> count(list(3)) == 3);
        ViewPager pager = activity.findViewById(R.id.id_viewpager);
        assertEquals(3, pager.getCurrentItem());
        // The selected tab is drawn white and an unselected one red.
        assertEquals(Color.WHITE, ((TextView) activity.findViewById(R.id.tv_tab4)).getCurrentTextColor());
        assertEquals(Color.RED, ((TextView) activity.findViewById(R.id.tv_tab1)).getCurrentTextColor());
        assertEquals("已下线", text(list(3), 0, R.id.flag));
    }

    static Button button(RecyclerView list, int row, int id) {
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    @Test
    public void rowsGoOnlineAndOffline() throws Exception {
        activity.findViewById(R.id.tv_tab2).performClick();
        // The condition waits both for page 2's list to hold four rows and for tab 1's first row
        // to be laid out, so the button it reads below exists.
        waitFor(() -> count(list(2)) == 4 && list(1).findViewHolderForAdapterPosition(0) != null);
        RecyclerView waiting = list(1);
        assertEquals(4, count(waiting));
        assertEquals("确认上线", button(waiting, 0, R.id.upload).getText().toString());
        // Confirming the first waiting row takes it out of this list, so the row that was second
        // moves up to position 0.
        button(waiting, 0, R.id.upload).performClick();
        waitFor(() -> count(waiting) == 3 && waiting.findViewHolderForAdapterPosition(1) != null);
        assertEquals("小包间", text(waiting, 0, R.id.name));
        assertEquals("大包间", text(waiting, 1, R.id.name));
        // The row now at position 1 shows a disabled button with a different label, so it cannot
        // be sent again.
        assertEquals("审核中", button(waiting, 1, R.id.upload).getText().toString());
        assertFalse(button(waiting, 1, R.id.upload).isEnabled());

        activity.findViewById(R.id.tv_tab3).performClick();
        RecyclerView online = list(2);
        waitFor(() -> online.findViewHolderForAdapterPosition(0) != null);
        assertEquals("确认下线", button(online, 0, R.id.upload).getText().toString());
        button(online, 0, R.id.upload).performClick();
        // Taking the first online row offline removes it, so page 2 goes from four rows to three.
        waitFor(() -> count(online) == 3);
        assertEquals("晚间场", text(online, 0, R.id.name));
    }

    @Test
    public void replyThatIsNotJsonKeepsTheRow() throws Exception {
        // From here on the back end answers the go-online path with status 200 and an HTML body.
        backend.backend().answer("/index.php/Api/Seller/onlineItems", 200, "<html>维护中</html>");
        activity.findViewById(R.id.tv_tab2).performClick();
        waitFor(() -> count(list(1)) == 4 && list(1).findViewHolderForAdapterPosition(0) != null);
        button(list(1), 0, R.id.upload).performClick();
        waitFor(() -> "unexcepted code".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure message the list still holds all four rows.
        assertEquals(4, count(list(1)));
    }

    @Test
    public void addWithoutAStoreShowsTheServersMessage() throws Exception {
        // A second login overwrites the stored reply, so the screen built next belongs to the
        // seller without a store.
        backend.login(BackendRule.STORELESS_SELLER, BackendRule.STORELESS_PASSWORD);
        activity = Robolectric.buildActivity(ProjectManageActivity.class).setup().get();
        activity.findViewById(R.id.add).performClick();
        waitFor(() -> "请先创建门店，再添加项目".equals(ShadowToast.getTextOfLatestToast()));
        // The server's refusal is shown as a toast, and no next screen is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void leavingWhileTheListsLoadDoesNotCrash() throws Exception {
        // The first screen's load is finished first, so the only requests held back below are the
        // ones started by the screen that is built and destroyed inside the step; an empty list
        // means no thread threw once their replies arrived.
        waitFor(() -> count(list(0)) == 10);
        // the lists are still loading when the user leaves
        assertEquals(Collections.emptyList(), backend.crashesWhilePending(() ->
                Robolectric.buildActivity(ProjectManageActivity.class).setup().pause().stop().destroy()));
    }
}
