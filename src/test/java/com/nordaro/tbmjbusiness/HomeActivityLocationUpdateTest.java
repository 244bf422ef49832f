/*
 * Checks what HomeActivity does at start for a logged-in seller: the location it stores in the
 * application object, and the update check. The location tests advance the main looper ten seconds
 * and then read the LocationEntity. With the shadow geocoder and a fix, the entity holds the
 * geocoded city and success. With no fix, it holds a default city and success false. The update
 * tests answer with a new version, an unreachable host or a non-JSON reply, and check the dialogs,
 * toasts and files that follow.
 */
package com.nordaro.tbmjbusiness;

import static com.nordaro.tbmjbusiness.BackendRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.nordaro.tbmjbusiness.bean.LocationEntity;
import com.nordaro.tbmjbusiness.ui.activity.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityLocationUpdateTest {
    @Rule
    public BackendRule rule = new BackendRule();

    private HomeActivity home() throws Exception {
        rule.login(BackendRule.SELLER, BackendRule.PASSWORD);
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * idleFor runs every main-looper task due within the next ten seconds. Anything the activity
     * posts for location in that span has run before the entity is read from the application.
     */
    private static LocationEntity locationAfterTenSeconds(HomeActivity home) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        return ((TbMahJongBusinessApplication) home.getApplication()).getLocationEntity();
    }

    @Test
    @Config(shadows = CreateShopActivityTest.CityGeocoder.class)
    public void fixGivesTheGeocodedCity() throws Exception {
        // The fix is set before home() builds the activity, so the activity's first location
        // lookup already sees it.
        CreateShopActivityTest.fix(32.06, 118.79);
        LocationEntity location = locationAfterTenSeconds(home());
        assertEquals("南京", location.getCity());
        assertTrue(location.isSuccess());
    }

    @Test
    public void noFixGivesTheDefaultCity() throws Exception {
        LocationEntity location = locationAfterTenSeconds(home());
        assertEquals("徐州", location.getCity());
        assertFalse(location.isSuccess());
    }

    @Test
    public void newVersionDownloadsAndRejectsTheUnsignedFile() throws Exception {
        home();
        // The update dialog is the first AlertDialog to show, and its message must be the release
        // notes from the backend's reply.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("1. 订单可按日期查询\n2. 修复已知问题",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Accepting starts the download. The test waits for the check-failed toast, then expects
        // the progress dialog, an earlier download-done toast, the progress dismissed, and no APK
        // left on external storage.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "安装包校验失败".equals(ShadowToast.getTextOfLatestToast()));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        assertTrue(ShadowToast.showedToast("下载完成"));
        assertFalse(progress.isShowing());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "PanPanCat/PanPanCat.apk").exists());
    }

    @Test
    public void unreachableServerFailsTheCheck() throws Exception {
        rule.login(BackendRule.SELLER, BackendRule.PASSWORD);
        // Set after login and before the activity is built, this points the app's host at loopback
        // port 1, so the update request cannot reach the backend.
        System.setProperty("tbmj.host", "http://127.0.0.1:1");
        Robolectric.buildActivity(HomeActivity.class).setup();
        waitFor(() -> "检查更新失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void unreadableUpdateReplyFailsTheCheck() throws Exception {
        rule.backend().answer("/index.php/Api/Seller/appCheckforupdates", 200, "<html>维护中</html>");
        home();
        waitFor(() -> "检查更新失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
