// Stand-in for the photo picker library's picker screen (me.iwf.photopicker), which no registry serves.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * Lists the image files of the device's pictures folder; a tap returns RESULT_OK with that file's
 * path as the one entry of the String list extra "SELECTED_PHOTOS". The photo count and camera
 * extras are kept for the caller's sake: one photo is chosen per tap, and there is no camera.
 */
public class PhotoPickerActivity extends Activity {

    public static final String EXTRA_PHOTO_COUNT = "MAX_COUNT";
    public static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    public static final String EXTRA_SHOW_GIF = "SHOW_GIF";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<String> paths = imagePaths(getIntent().getBooleanExtra(EXTRA_SHOW_GIF, false));
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, paths));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> selected = new ArrayList<String>();
                selected.add(paths.get(position));
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", selected));
                finish();
            }
        });
        TextView empty = new TextView(this);
        empty.setText("没有找到图片");
        FrameLayout frame = new FrameLayout(this);
        frame.addView(list);
        frame.addView(empty);
        list.setEmptyView(empty);
        setContentView(frame);
    }

    private static ArrayList<String> imagePaths(boolean withGif) {
        ArrayList<String> paths = new ArrayList<String>();
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName().toLowerCase(Locale.US);
                if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                        || withGif && name.endsWith(".gif"))) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        Collections.sort(paths);
        return paths;
    }
}
