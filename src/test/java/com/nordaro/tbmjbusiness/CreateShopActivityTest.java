/*
 * Drives the create-store screen under Robolectric. The geocoder is shadowed so that every
 * position resolves to one city and street, and fix() sets the last GPS location the screen reads.
 * A seller with no store fills in a new one, passing through the photo picker, photo pager and
 * address screens with through(), which hands each child's result back to the parent. A seller who
 * has a store sees it read-only and edits it through the toolbar item. Results are checked in the
 * store info kept on the device and, for updates, on the back end.
 */
package com.nordaro.tbmjbusiness;

import static com.nordaro.tbmjbusiness.BackendRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nordaro.tbmjbusiness.bean.StoreInfoEntity;
import com.nordaro.tbmjbusiness.ui.activity.CreateShopActivity;
import com.nordaro.tbmjbusiness.ui.activity.SelectShopAddressActivity;
import com.nordaro.tbmjbusiness.utils.BitmapUtil;
import com.nordaro.tbmjbusiness.utils.OkHttpUtil;
import com.nordaro.tbmjbusiness.utils.SharePreferencesUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import me.iwf.photopicker.PhotoPagerActivity;
import me.iwf.photopicker.PhotoPickerActivity;

/**
 * The shadow applies to every test here, so any address lookup returns CityGeocoder's fixed
 * address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CreateShopActivityTest.CityGeocoder.class)
public class CreateShopActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /** The device's geocoder: every position lies in 南京市, on 解放路. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setLocality("南京市");
            address.setAddressLine(0, "解放路1号");
            return Collections.singletonList(address);
        }
    }

    /**
     * Lets a lambda act on a child screen and throw checked exceptions.
     */
    interface Use<T> {
        void on(T screen) throws Exception;
    }

    /**
     * Sets the GPS last known location. Tests call it before building the screen, before tapping
     * the city field to retry, or before opening the address screen.
     */
    static void fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Opens the screen that `from` started for a result, lets the user act on it, and hands its result back. */
    private static <T extends Activity> void through(Activity from, Class<T> screen, Use<T> use) throws Exception {
        // Takes the intent recorded by startActivityForResult and checks that it targets the
        // expected screen.
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(screen.getName(), next.intent.getComponent().getClassName());
        T child = Robolectric.buildActivity(screen, next.intent).setup().get();
        use.on(child);
        // The action must finish the child; otherwise it has no result to pass back.
        assertTrue(child.isFinishing());
        // Delivers the child's result code and data to the parent's onActivityResult, with the
        // same request intent.
        shadowOf(from).receiveResult(next.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /**
     * Walks down from the content view by child index. child(p, 0, 0) is the first child of the
     * content's first child, and every index but the last must land on a ViewGroup, or the cast
     * fails.
     */
    private static View child(Activity screen, int... path) {
        View view = screen.findViewById(android.R.id.content);
        for (int i : path) {
            view = ((ViewGroup) view).getChildAt(i);
        }
        return view;
    }

    private static void pickTime(View field, int hour, int minute) {
        // A click opens the time dialog, which is set and confirmed as a user would. The field
        // shows the hour unpadded and the minutes in two digits, so 9 and 5 read 9:05.
        field.performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void pickLogo(Activity screen) throws Exception {
        screen.findViewById(R.id.choosetype).performClick();
        // In the picker, position 0 of the list found at content, 0, 0 is clicked. The only
        // picture saved is logo.png.
        through(screen, PhotoPickerActivity.class, p -> ((ListView) child(p, 0, 0)).performItemClick(null, 0, 0));
    }

    /** Waits for the "提示" dialog with this message and confirms it. */
    private static void confirm(String message) throws Exception {
        // The reply arrives through the main looper, so this waits until the latest dialog is an
        // AlertDialog with exactly this message.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && message.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the positive button posts, such as finishing the screen, before the
        // checks that follow.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void createsStoreWithLocationHoursLogoAndAddress() throws Exception {
        // This seller has no store, so the screen opens in create mode.
        backend.login(BackendRule.STORELESS_SELLER, BackendRule.STORELESS_PASSWORD);
        // A 40×30 PNG is written to the public Pictures folder so the photo picker has a picture
        // to list.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "logo.png"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The fix must be set before the screen is built, because the screen locates while it
        // starts.
        fix(34.26, 117.18);
        CreateShopActivity shop = Robolectric.buildActivity(CreateShopActivity.class).setup().get();
        assertEquals("创建门店", shop.getSupportActionBar().getTitle());
        // Locating ends when the city reads 南京, and only then is the name field enabled.
        waitFor(() -> "南京".equals(text(shop, R.id.city)));
        assertTrue(shop.findViewById(R.id.shopname).isEnabled());

        ((EditText) shop.findViewById(R.id.shopname)).setText("小李麻将馆");
        ((EditText) shop.findViewById(R.id.shopphone)).setText("051683005678");
        ((EditText) shop.findViewById(R.id.shopinfo)).setText("新店开张");
        shop.findViewById(R.id.supwifi).performClick();
        pickTime(shop.findViewById(R.id.time1), 9, 5);
        pickTime(shop.findViewById(R.id.time2), 18, 30);
        assertEquals("9:05", text(shop, R.id.time1));

        pickLogo(shop);
        TextView logo = shop.findViewById(R.id.choosetype);
        assertEquals("已添加（点击预览）", logo.getHint().toString());
        // Tapping the logo after a pick opens the pager, and the view at content, 0, 1 there
        // resets the hint. The logo is then picked again.
        logo.performClick();
        through(shop, PhotoPagerActivity.class, p -> child(p, 0, 1).performClick());
        assertEquals("请添加门店图片", logo.getHint().toString());
        pickLogo(shop);

        // A second fix is set before the address screen opens, and its coordinates are the ones
        // saved with the store.
        fix(34.30, 117.20);
        shop.findViewById(R.id.id_create_location_address).performClick();
        through(shop, SelectShopAddressActivity.class, a -> {
            // The address screen enables its location text once located. The address field is
            // prefilled from the geocoder and then edited before commit.
            waitFor(() -> a.findViewById(R.id.id_select_address_location_tv).isEnabled());
            assertEquals("解放路1号", text(a, R.id.id_select_address_et));
            ((EditText) a.findViewById(R.id.id_select_address_et)).setText("解放路20号");
            a.findViewById(R.id.id_select_address_commit).performClick();
        });
        assertEquals("解放路20号", text(shop, R.id.shopadd));

        assertTrue(shop.findViewById(R.id.create).isEnabled());
        shop.findViewById(R.id.create).performClick();
        confirm("成功");
        assertTrue(shop.isFinishing());
        // The new store is read back under key "2".
        StoreInfoEntity saved = SharePreferencesUtil.getStoreInfo(shop, "2");
        assertEquals("小李麻将馆", saved.getStore_name());
        assertEquals("解放路20号", saved.getStore_address());
        // The opening hours are stored as start-end from the two time pickers.
        assertEquals("9:05-18:30", saved.getStore_time());
        // lbsx holds the longitude and lbsy the latitude of the second fix, 117.20 and 34.30,
        // written without trailing zeros.
        assertEquals("117.2", saved.getStore_lbsx());
        assertEquals("34.3", saved.getStore_lbsy());
        // One click on the Wi-Fi box gives "1".
        assertEquals("1", saved.getIs_wifi());
        assertTrue(saved.getStore_logo().length() > 0);
    }

    @Test
    public void noFixLocksTheFormUntilARetryLocates() throws Exception {
        backend.login(BackendRule.STORELESS_SELLER, BackendRule.STORELESS_PASSWORD);
        CreateShopActivity shop = Robolectric.buildActivity(CreateShopActivity.class).setup().get();
        EditText city = shop.findViewById(R.id.city);
        // With no fix set, the city field's hint becomes a retry prompt, and the form stays
        // disabled.
        waitFor(() -> "定位失败,重新定位".equals(String.valueOf(city.getHint())));
        assertFalse(shop.findViewById(R.id.shopname).isEnabled());
        assertFalse(shop.findViewById(R.id.create).isEnabled());
        fix(34.26, 117.18);
        // Tapping the city field locates again, now with a fix set.
        city.performClick();
        waitFor(() -> "南京".equals(city.getText().toString()));
        assertTrue(shop.findViewById(R.id.shopname).isEnabled());
    }

    @Test
    public void sellersStoreFromTheBackEndShowsReadOnlyAndUpdates() throws Exception {
        backend.login(BackendRule.SELLER, BackendRule.PASSWORD);
        CreateShopActivity shop = Robolectric.buildActivity(CreateShopActivity.class).setup().get();
        // This seller has a store, so the title changes to the details title once the store has
        // loaded from the back end.
        waitFor(() -> "门店详情".equals(shop.getSupportActionBar().getTitle()));
        assertEquals("老王麻将馆", text(shop, R.id.shopname));
        assertEquals("9:00", text(shop, R.id.time1));
        assertEquals("23:30", text(shop, R.id.time2));
        // Loading also saves the store on the device under key "1".
        assertEquals("老王麻将馆", SharePreferencesUtil.getStoreInfo(shop, "1").getStore_name());
        // In read-only mode the city row is gone, the fields are disabled and the create button is
        // invisible.
        assertEquals(View.GONE, shop.findViewById(R.id.citylayout).getVisibility());
        assertFalse(shop.findViewById(R.id.shopname).isEnabled());
        assertEquals(View.INVISIBLE, shop.findViewById(R.id.create).getVisibility());

        Toolbar toolbar = shop.findViewById(R.id.common_toolbar);
        // Each toolbar action toggles the item between 修改 and 完成 and enables or disables the
        // fields, so three actions leave the screen in edit mode.
        assertEquals("修改", toolbar.getMenu().findItem(R.id.add).getTitle());
        toolbar.getMenu().performIdentifierAction(R.id.add, 0);
        assertEquals("完成", toolbar.getMenu().findItem(R.id.add).getTitle());
        assertTrue(shop.findViewById(R.id.shopname).isEnabled());
        toolbar.getMenu().performIdentifierAction(R.id.add, 0);
        assertFalse(shop.findViewById(R.id.shopname).isEnabled());
        toolbar.getMenu().performIdentifierAction(R.id.add, 0);

        ((EditText) shop.findViewById(R.id.shopname)).setText("老王棋牌室");
        // In edit mode the create button reads 确认修改.
        assertEquals("确认修改", text(shop, R.id.create));
        shop.findViewById(R.id.create).performClick();
        confirm("成功");
        assertEquals("老王棋牌室", SharePreferencesUtil.getStoreInfo(shop, "1").getStore_name());
        // The back end is asked directly with execGet2 for seller 1's store, so the check covers
        // the server and not only the device.
        HashMap<String, Object> req = new HashMap<>();
        req.put("seller_id", "1");
        String store = OkHttpUtil.getInstance().execGet2("/index.php/Api/Seller/verifyItem", req).body().string();
        assertTrue(store, store.contains("老王棋牌室"));
    }

    /** Saves 老王麻将馆 on the device for the stand-in's seller, with these opening hours and logo. */
    private static void saveStore(String time, String logo) {
        // Writes the JSON the screen reads back for key "1". time and logo are spliced in as raw
        // text, so they must not contain quotes or backslashes.
        SharePreferencesUtil.writeStoreInfo(RuntimeEnvironment.getApplication(), "1", "{\"id\":\"1\",\"store_name\":\"老王麻将馆\","
                + "\"store_address\":\"解放路18号\",\"store_phone\":\"051683001234\",\"store_infos\":\"环境安静\",\"store_time\":\"" + time
                + "\",\"is_wifi\":\"1\",\"store_lbsx\":\"117.18\",\"store_lbsy\":\"34.26\",\"store_logo\":\"" + logo + "\"}");
    }

    /**
     * Builds the screen from the stored store and switches it to edit mode with one toolbar
     * action.
     */
    private static CreateShopActivity editStore() {
        CreateShopActivity shop = Robolectric.buildActivity(CreateShopActivity.class).setup().get();
        ((Toolbar) shop.findViewById(R.id.common_toolbar)).getMenu().performIdentifierAction(R.id.add, 0);
        return shop;
    }

    @Test
    public void clearingTheNameDisablesTheUpdate() throws Exception {
        backend.login(BackendRule.SELLER, BackendRule.PASSWORD);
        // The logo is a real bitmap, encoded with the app's BitmapUtil.
        saveStore("9:00-23:30", BitmapUtil.convertIconToString(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        CreateShopActivity shop = editStore();
        ((EditText) shop.findViewById(R.id.shopname)).setText("老王棋牌室");
        // Update is enabled after a name change and disabled once the name is empty.
        assertTrue(shop.findViewById(R.id.create).isEnabled());
        ((EditText) shop.findViewById(R.id.shopname)).setText("");
        assertFalse(shop.findViewById(R.id.create).isEnabled());
    }

    @Test
    public void storeWithoutOpeningHoursShows() throws Exception {
        backend.login(BackendRule.SELLER, BackendRule.PASSWORD);
        // Empty hours and logo: with no dash in the time, the closing-time field stays empty, and
        // the screen must still show the store.
        saveStore("", "");
        CreateShopActivity shop = Robolectric.buildActivity(CreateShopActivity.class).setup().get();
        assertEquals("老王麻将馆", text(shop, R.id.shopname));
        assertEquals("", text(shop, R.id.time2));
    }

    @Test
    public void nonJsonReplyToAnUpdateIsShownAsAFailure() throws Exception {
        backend.login(BackendRule.SELLER, BackendRule.PASSWORD);
        saveStore("9:00-23:30", "");
        // Only updateStore answers with HTML, so the store loads normally and only the submit
        // fails.
        backend.backend().answer("/index.php/Api/Seller/updateStore", 200, "<html><body>502 Bad Gateway</body></html>");
        CreateShopActivity shop = editStore();
        shop.findViewById(R.id.create).performClick();
        confirm("提交失败");
        // After the failure is confirmed, the screen stays open.
        assertFalse(shop.isFinishing());
    }
}
