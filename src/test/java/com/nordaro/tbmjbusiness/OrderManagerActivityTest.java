/*
 * Tests the order screen's three lists: orders for a picked date (today at first), checked orders
 * and to-check orders. Every test calls open first to set screen and list. Rows are counted from
 * the adapter, and ids are read from the laid-out children. drag sends finger gestures over the
 * refresh layout to load the next page, and pullDown refreshes from the top. The tests check that
 * each tab keeps its own list, pages ten rows at a time, and takes only the replies it asked for.
 */
package com.nordaro.tbmjbusiness;

import static com.nordaro.tbmjbusiness.BackendRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordaro.tbmjbusiness.ui.activity.OrderManagerActivity;
import com.nordaro.tbmjbusiness.utils.CommonRequest;
import com.nordaro.tbmjbusiness.widget.SuperSwipeRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderManagerActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Both are null until open runs, and every test calls open first.
     */
    private OrderManagerActivity screen;
    private RecyclerView list;

    private void open() throws Exception {
        backend.login(BackendRule.SELLER, BackendRule.PASSWORD);
        screen = Robolectric.buildActivity(OrderManagerActivity.class).setup().get();
        list = screen.findViewById(R.id.recylerview);
    }

    private int rows() {
        // The adapter count includes rows that are off screen, unlike shownIds, which reads only
        // laid-out children.
        return list.getAdapter().getItemCount();
    }

    private List<String> shownIds() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ids.add(((TextView) list.getChildAt(i).findViewById(R.id.orderid)).getText().toString());
        }
        return ids;
    }

    /** A finger drag over the list's refresh layout from one height to another. */
    private void drag(float... ys) {
        View refresh = screen.findViewById(R.id.refresh);
        // Running pending main-looper work first means earlier scrolls and layouts are done before
        // the gesture.
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < ys.length; i++) {
            // The first height is the down, the last is the up and the rest are moves, so ys needs
            // at least two values. The six-value drags go from 300 to 50, an upward push.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, 100, ys[i], 0));
        }
        // One second of looper time lets the layout's animations and posted callbacks run, so a
        // load or refresh has started when drag returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void opensOnTodayAndThePickedDayReplacesIt() throws Exception {
        open();
        waitFor(() -> shownIds().equals(List.of("201606180001", "201606180002")));

        screen.findViewById(R.id.time).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Calendar months are zero-based, as DatePickerDialog.updateDate expects, so the values
        // pass through unchanged.
        picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shownIds().equals(List.of("201606170001", "201606170002")));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(yesterday.getTime()),
                ((TextView) screen.findViewById(R.id.time)).getText().toString());
    }

    @Test
    public void tabsKeepTheirListsAndPageTenAtATime() throws Exception {
        open();
        waitFor(() -> rows() == 2);
        screen.findViewById(R.id.checked).performClick();
        waitFor(() -> rows() == 10);
        screen.findViewById(R.id.tocheck).performClick();
        waitFor(() -> rows() == 3 && shownIds().get(0).equals("201606180002"));
        screen.findViewById(R.id.checked).performClick();
        // No wait here: going back to the checked tab must show its ten rows again at once,
        // without asking the backend.
        assertEquals(10, rows());

        // Scrolling to the last row and pushing up loads page two, which adds one row (11). A
        // second push at row 10 gets the no-more-data toast and leaves the count at 11.
        list.scrollToPosition(9);
        drag(300, 290, 250, 150, 50, 50);
        waitFor(() -> rows() == 11);
        list.scrollToPosition(10);
        drag(300, 290, 250, 150, 50, 50);
        waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, rows());

        // A refresh from the top reloads page one, back to ten rows.
        pullDown();
        waitFor(() -> rows() == 10);
    }

    /** Pulls the list down from its top until it refreshes. */
    private void pullDown() throws Exception {
        list.scrollToPosition(0);
        drag(50, 60, 150, 250, 350, 400, 400);
        // Robolectric runs view animations without calling View.onAnimationEnd, which the
        // SwipeRefreshLayout spinner (the refresh layout's ImageView child) waits for before it
        // reports the refresh.
        ViewGroup refresh = screen.findViewById(R.id.refresh);
        // Found by reflection because View.onAnimationEnd is not public. It is called on each
        // ImageView child of the refresh layout, which is where the spinner is.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        for (int i = 0; i < refresh.getChildCount(); i++) {
            if (refresh.getChildAt(i) instanceof ImageView) {
                animationEnd.invoke(refresh.getChildAt(i));
            }
        }
    }

    /** Picks a day some days before today in the date tab's picker. */
    private void pickDay(int daysAgo) {
        screen.findViewById(R.id.time).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        // Subtracting daysAgo moves the month and year back too when the day crosses their start.
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void theDateTabRefreshesItsOwnDayAfterTheCheckedTab() throws Exception {
        open();
        waitFor(() -> rows() == 2);
        screen.findViewById(R.id.checked).performClick();
        waitFor(() -> rows() == 10);
        screen.findViewById(R.id.time).performClick();
        ShadowDialog.getLatestDialog().cancel();
        pullDown();
        SuperSwipeRefreshLayout refresh = screen.findViewById(R.id.refresh);
        waitFor(() -> !refresh.isRefreshing());
        assertEquals(List.of("201606180001", "201606180002"), shownIds());
    }

    @Test
    public void aReplyFillsTheTabThatAskedForItAfterTheTabChanged() throws Exception {
        open();
        waitFor(() -> rows() == 2);
        screen.findViewById(R.id.checked).performClick();
        screen.findViewById(R.id.time).performClick();
        ShadowDialog.getLatestDialog().cancel();
        // Joining every live CommonRequest thread makes sure all replies have come in, and idling
        // the looper then delivers them. The date tab must show today's two rows, and the checked
        // tab must hold its ten rows.
        for (Thread request : Thread.getAllStackTraces().keySet()) {
            if (request instanceof CommonRequest) {
                request.join();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, rows());
        screen.findViewById(R.id.checked).performClick();
        assertEquals(10, rows());
    }

    @Test
    public void aNewDayLoadsItsSecondPageNext() throws Exception {
        open();
        waitFor(() -> rows() == 2);
        // Two days ago gives a full first page of ten. Picking the same day again must reset
        // paging, so the next push loads page two again (11 rows) and not page three.
        pickDay(2);
        waitFor(() -> rows() == 10);
        list.scrollToPosition(9);
        drag(300, 290, 250, 150, 50, 50);
        waitFor(() -> rows() == 11);
        pickDay(2);
        waitFor(() -> rows() == 10);
        list.scrollToPosition(9);
        drag(300, 290, 250, 150, 50, 50);
        waitFor(() -> rows() == 11);
    }

    @Test
    public void aReplyThatIsNotJsonShowsTheFailure() throws Exception {
        backend.backend().answer("/index.php/Api/Seller/checkOrderList", 200, "<html>Server error</html>");
        open();
        // With HTML as the order-list reply, the screen replaces its content, so the refresh
        // layout is no longer found.
        waitFor(() -> screen.findViewById(R.id.refresh) == null);
    }
}
