/*
 * Checks the review list screen under Robolectric. After login it loads the seller's reviews from
 * the back end that BackendRule starts. It then shows a score header row followed by one row per
 * review, an empty message, or an error text in place of the list. The screen swaps a loading view
 * in and out of its page, so the tests look views up again inside waitFor instead of holding them
 * from before loading ends.
 */
package com.nordaro.tbmjbusiness;

import static com.nordaro.tbmjbusiness.BackendRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordaro.tbmjbusiness.ui.activity.EvaluateActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EvaluateActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsScoreHeaderAndOneRowPerReview() throws Exception {
        backend.login(BackendRule.SELLER, BackendRule.PASSWORD);
        EvaluateActivity screen = Robolectric.buildActivity(EvaluateActivity.class).setup().get();
        // The list is out of the screen while the loading view stands in its place.
        waitFor(() -> screen.findViewById(R.id.id_evaluate_list) != null
                && ((RecyclerView) screen.findViewById(R.id.id_evaluate_list)).getChildCount() == 4);
        RecyclerView list = screen.findViewById(R.id.id_evaluate_list);
        // Row 0 is the header with the average score and reviewer count; rows 1 to 3 are the three
        // reviews, which makes four children.
        assertEquals("4.5分", text(list.getChildAt(0), R.id.tv_score));
        assertEquals("3人评价", text(list.getChildAt(0), R.id.tv_evaluate));
        assertEquals("张三", text(list.getChildAt(1), R.id.tv_name));
        assertEquals("环境不错，服务热情", text(list.getChildAt(1), R.id.tv_detail));
        // Review dates have the shape yyyy-MM-dd; only the shape is checked.
        assertTrue(text(list.getChildAt(1), R.id.tv_time).matches("\\d{4}-\\d\\d-\\d\\d"));
        // A review without a name shows 未知.
        assertEquals("未知", text(list.getChildAt(3), R.id.tv_name));
    }

    @Test
    public void sellerWithoutReviewsSeesEmptyMessage() throws Exception {
        // This seller has no reviews, so the empty message shows and the list is gone.
        backend.login(BackendRule.STORELESS_SELLER, BackendRule.STORELESS_PASSWORD);
        EvaluateActivity screen = Robolectric.buildActivity(EvaluateActivity.class).setup().get();
        waitFor(() -> screen.findViewById(R.id.id_evaluate_empty) != null
                && screen.findViewById(R.id.id_evaluate_empty).isShown());
        assertEquals(View.GONE, screen.findViewById(R.id.id_evaluate_list).getVisibility());
    }

    @Test
    public void unreadableReplyShowsInPlaceOfTheList() throws Exception {
        backend.login(BackendRule.SELLER, BackendRule.PASSWORD);
        backend.backend().answer("/index.php/Api/Seller/evaluationList", 200, "<html>维护中</html>");
        EvaluateActivity screen = Robolectric.buildActivity(EvaluateActivity.class).setup().get();
        // Holds the page layout itself, whose second child is first the loading view and later the
        // error text.
        ViewGroup page = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // The error text stands where the loading view stood.
        waitFor(() -> page.getChildAt(1) instanceof TextView);
    }

    @Test
    public void serverErrorShowsInPlaceOfTheList() throws Exception {
        // Writes a login by hand into the UserInfo preferences, with a seller id the back end does
        // not know, so the list request gets the server's own error message.
        RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit()
                .putString("LoginResult", "{\"code\":\"200\",\"data\":{\"sid\":\"99\"}}").putBoolean("IsLogin", true).commit();
        EvaluateActivity screen = Robolectric.buildActivity(EvaluateActivity.class).setup().get();
        ViewGroup page = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        waitFor(() -> page.getChildAt(1) instanceof TextView
                && "商家不存在".equals(((TextView) page.getChildAt(1)).getText().toString()));
    }
}
