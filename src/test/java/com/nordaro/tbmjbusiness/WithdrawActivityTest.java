/*
 * Tests the withdrawal screen against the ShopBackend from BackendRule, with the seller logged in
 * before each test and a starting balance of 120.50. open builds a screen and waits until it shows
 * an expected balance, so building a second screen later reads the balance the server holds at
 * that point. request fills the amount, name and card fields and taps confirm without waiting. The
 * tests cover a successful request that lowers the balance, the local refusals of bad input, a
 * server refusal after a stale balance, a one-digit amount, and a reply that is not JSON.
 */
package com.nordaro.tbmjbusiness;

import static com.nordaro.tbmjbusiness.BackendRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.nordaro.tbmjbusiness.ui.activity.WithdrawActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void login() throws Exception {
        backend.login(BackendRule.SELLER, BackendRule.PASSWORD);
    }

    /** Opens the screen and waits until it shows the balance. */
    private WithdrawActivity open(String balance) throws Exception {
        // Each call builds a fresh screen, which loads the balance from the server again.
        WithdrawActivity screen = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        // The balance row is out of the screen while the loading view stands in its place.
        waitFor(() -> screen.findViewById(R.id.total) != null && balance.equals(text(screen, R.id.total)));
        return screen;
    }

    private static String text(WithdrawActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Does not wait; local refusals show a toast at once, while the server's answer comes later
     * through the looper.
     */
    private static void request(WithdrawActivity screen, String amount, String name, String card) {
        ((EditText) screen.findViewById(R.id.money)).setText(amount);
        ((EditText) screen.findViewById(R.id.name)).setText(name);
        ((EditText) screen.findViewById(R.id.cardno)).setText(card);
        screen.findViewById(R.id.suretoup).performClick();
    }

    /**
     * Null until some dialog has been shown.
     */
    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void goodRequestShowsTheServersMessageAndLowersTheBalance() throws Exception {
        WithdrawActivity screen = open("120.50");
        request(screen, "100", "王大海", "6222020200112233445");
        waitFor(() -> latestDialog() instanceof AlertDialog && latestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) latestDialog();
        assertEquals("提现申请已提交", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the success dialog closes the screen.
        waitFor(screen::isFinishing);
        // A new screen shows 20.50, which is 120.50 minus the 100 just withdrawn.
        open("20.50");
    }

    @Test
    public void refusesBadAmountsNamesAndCards() throws Exception {
        WithdrawActivity screen = open("120.50");
        // Each case is refused with a toast: a malformed amount, 120.51, which is 0.01 over the
        // balance, an empty name, an empty card, and a 14-digit card where the accepted one has 19
        // digits.
        String[][] cases = {
                {".5", "王大海", "6222020200112233445", "请确保输入的金额没有问题"},
                {"120.51", "王大海", "6222020200112233445", "您输入的金额已超出余额"},
                {"100", "", "6222020200112233445", "姓名不能为空"},
                {"100", "王大海", "", "银行卡号不能为空"},
                {"100", "王大海", "62220202001122", "银行卡号位数不对"}};
        for (String[] c : cases) {
            request(screen, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused requests opened a dialog.
        assertEquals(null, latestDialog());
    }

    @Test
    public void serverRefusesAnAmountOverTheBalanceItHolds() throws Exception {
        WithdrawActivity first = open("120.50");
        // Both screens load 120.50 before either request is made.
        WithdrawActivity second = open("120.50");
        request(first, "100", "王大海", "6222020200112233445");
        waitFor(() -> latestDialog() instanceof AlertDialog);
        // After the first withdrawal the server holds 20.50, while the second screen still shows
        // 120.50, so 100 passes the local check and only the server refuses it.
        request(second, "100", "王大海", "6222020200112233445");
        waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // After the server's refusal the second screen stays open.
        assertFalse(second.isFinishing());
    }

    @Test
    public void aOneDigitAmountIsWithdrawn() throws Exception {
        WithdrawActivity screen = open("120.50");
        request(screen, "5", "王大海", "6222020200112233445");
        waitFor(() -> latestDialog() instanceof AlertDialog && latestDialog().isShowing());
        // 120.50 minus 5 leaves 115.50 on a freshly opened screen.
        open("115.50");
    }

    @Test
    public void aReplyThatIsNotJsonShowsTheFailure() throws Exception {
        WithdrawActivity screen = open("120.50");
        // The HTML answer is set after the balance has loaded, so only the withdrawal request
        // receives it.
        backend.backend().answer("/index.php/Api/Seller/sellerWidthdrawal", 200, "<html>Server error</html>");
        request(screen, "100", "王大海", "6222020200112233445");
        waitFor(() -> "unexcepted code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
    }
}
