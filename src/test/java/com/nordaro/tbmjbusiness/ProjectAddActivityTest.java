/*
 * Tests the project form, which is opened from the project list to add or change a project. A
 * login before each test gives the screens a seller. The list is built, a row is waited for, and
 * the intent it starts is turned into the form. Each commit waits for an exact toast. Adding goes
 * through the name and price checks and a picture chosen in the photo picker; changing edits a
 * field. Each result is then read from a freshly built list, and a non-JSON reply must leave the
 * form open.
 */
package com.nordaro.tbmjbusiness;

import static com.nordaro.tbmjbusiness.BackendRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nordaro.tbmjbusiness.bean.ProjectEntity;
import com.nordaro.tbmjbusiness.bean.StoreInfoEntity;
import com.nordaro.tbmjbusiness.ui.activity.ProjectAddActivity;
import com.nordaro.tbmjbusiness.ui.activity.ProjectManageActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import me.iwf.photopicker.PhotoPickerActivity;

@RunWith(RobolectricTestRunner.class)
public class ProjectAddActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void login() throws Exception {
        backend.login(BackendRule.SELLER, BackendRule.PASSWORD);
    }

    /** Opens the projects screen and waits for the first row of the whole list. */
    static RecyclerView allProjects(ProjectManageActivity manage) throws Exception {
        RecyclerView all = manage.findViewById(R.id.listview);
        // The list fills asynchronously, so the wait lasts until adapter position 0 has a bound
        // view holder.
        waitFor(() -> all.findViewHolderForAdapterPosition(0) != null);
        return all;
    }

    static String firstName(RecyclerView list) {
        // Needs row 0 to be bound already, as allProjects makes sure.
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name)).getText().toString();
    }

    static ProjectAddActivity openForm(Activity from) {
        // getNextStartedActivity consumes the intent, so it checks the target class once and then
        // builds the form from that same intent with its extras.
        Intent form = shadowOf(from).getNextStartedActivity();
        assertEquals(ProjectAddActivity.class.getName(), form.getComponent().getClassName());
        return Robolectric.buildActivity(ProjectAddActivity.class, form).setup().get();
    }

    static void commit(ProjectAddActivity add, String toast) throws Exception {
        add.findViewById(R.id.id_project_add_commit).performClick();
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void addsAProjectWithAPicture() throws Exception {
        ProjectManageActivity manage = Robolectric.buildActivity(ProjectManageActivity.class).setup().get();
        manage.findViewById(R.id.add).performClick();
        // peek leaves the intent in place so openForm can still take it; the add button starts it
        // only after some delay, hence the wait. The type extra is 3 for adding here and 1 for
        // changing below.
        waitFor(() -> shadowOf(manage).peekNextStartedActivity() != null);
        Intent started = shadowOf(manage).peekNextStartedActivity();
        assertEquals(3, started.getIntExtra("type", 0));
        assertEquals("1", ((StoreInfoEntity) started.getSerializableExtra("shopInfo")).getId());
        ProjectAddActivity add = openForm(manage);

        // Validation checks the name before the price, so each empty field gets its own toast in
        // that order.
        commit(add, "项目名称不能为空");
        ((EditText) add.findViewById(R.id.id_project_add_name)).setText("夜宵场");
        commit(add, "价格不能为空");
        ((EditText) add.findViewById(R.id.id_project_add_price)).setText("70");
        ((EditText) add.findViewById(R.id.id_project_add_type)).setText("大厅");
        ((EditText) add.findViewById(R.id.id_project_add_infos)).setText("23点至次日2点");

        // A 40 by 30 PNG in the public pictures folder gives the photo picker one image to list
        // and pick.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "room.png"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        add.findViewById(R.id.id_project_add_pic).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick.intent).setup().get();
        // The photo list is the first child of the first child of the picker's content view, so
        // this depends on the picker's layout.
        ListView photos = (ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        shadowOf(photos).performItemClick(0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picker's result intent is handed back to the form by hand, as the system would do on
        // return.
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        commit(add, "添加成功");
        assertTrue(add.isFinishing());

        // A new list screen loads from the backend, so the added project must come back from the
        // server as the first row.
        ProjectManageActivity again = Robolectric.buildActivity(ProjectManageActivity.class).setup().get();
        RecyclerView all = allProjects(again);
        assertEquals("夜宵场", firstName(all));
        all.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.update).performClick();
        ProjectEntity sent = (ProjectEntity) shadowOf(again).peekNextStartedActivity().getSerializableExtra("ProjectInfo");
        assertEquals("70", sent.getItems_price());
        assertEquals("大厅", sent.getItems_type());
        assertEquals("23点至次日2点", sent.getItems_infos());
        // The stored picture path must be a URL on the local test server, showing that the image
        // was uploaded and not kept as a local file.
        assertTrue(sent.getItems_pic().startsWith("http://127.0.0.1:"));
    }

    @Test
    public void modifiesAProject() throws Exception {
        ProjectManageActivity manage = Robolectric.buildActivity(ProjectManageActivity.class).setup().get();
        allProjects(manage).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.update).performClick();
        assertEquals(1, shadowOf(manage).peekNextStartedActivity().getIntExtra("type", 0));
        ProjectAddActivity edit = openForm(manage);
        EditText name = edit.findViewById(R.id.id_project_add_name);
        assertEquals("大厅四人桌", name.getText().toString());
        assertEquals("60", ((EditText) edit.findViewById(R.id.id_project_add_price)).getText().toString());
        assertEquals("大厅", ((EditText) edit.findViewById(R.id.id_project_add_type)).getText().toString());
        assertEquals("三小时", ((EditText) edit.findViewById(R.id.id_project_add_infos)).getText().toString());
        name.setText("大厅六人桌");
        commit(edit, "修改成功");
        assertTrue(edit.isFinishing());

        ProjectManageActivity again = Robolectric.buildActivity(ProjectManageActivity.class).setup().get();
        assertEquals("大厅六人桌", firstName(allProjects(again)));
    }

    @Test
    public void replyThatIsNotJsonKeepsTheForm() throws Exception {
        ProjectManageActivity manage = Robolectric.buildActivity(ProjectManageActivity.class).setup().get();
        allProjects(manage).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.update).performClick();
        ProjectAddActivity edit = openForm(manage);
        // The HTML answer is set only after the form is open, so only the update request gets it,
        // and the form must stay open.
        backend.backend().answer("/index.php/Api/Seller/updateItems", 200, "<html>维护中</html>");
        commit(edit, "unexcepted code");
        assertFalse(edit.isFinishing());
    }
}
