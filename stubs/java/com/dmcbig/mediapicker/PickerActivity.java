/*
 * Stand-in for dmcbig MediaPicker's PickerActivity (the picker is not on Maven Central): a plain list
 * of the device's images and/or videos from MediaStore. Extras read: "select_mode" (100 images,
 * 101 images and videos, 102 videos) and "max_select_count". "完成" returns result code 19901026
 * with the picked files as ArrayList<Media> in "select_result"; back returns the same code with an
 * empty list, as the library does.
 */
package com.dmcbig.mediapicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dmcbig.mediapicker.entity.Media;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PickerActivity extends Activity {

    static final int PICKER_IMAGE = 100;
    static final int PICKER_IMAGE_VIDEO = 101;
    static final int PICKER_VIDEO = 102;
    static final int RESULT_CODE = 19901026;

    private final List<Media> media = new ArrayList<>();
    private final List<Long> dates = new ArrayList<>();
    private ListView listView;
    private Button doneButton;
    private int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int mode = getIntent().getIntExtra("select_mode", PICKER_IMAGE_VIDEO);
        maxCount = Math.max(1, getIntent().getIntExtra("max_select_count", 40));
        if (mode != PICKER_VIDEO) {
            load(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        if (mode != PICKER_IMAGE) {
            load(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        }
        sortNewestFirst();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        TextView title = new TextView(this);
        title.setText(mode == PICKER_IMAGE ? "选择图片" : mode == PICKER_VIDEO ? "选择视频" : "选择图片和视频");
        title.setTextSize(18);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        doneButton = new Button(this);
        doneButton.setOnClickListener(v -> done(checked()));
        bar.addView(doneButton);
        root.addView(bar);

        List<String> rows = new ArrayList<>();
        for (Media m : media) {
            rows.add(m.name + "  " + com.dmcbig.mediapicker.utils.u30070u3007oO08_2.〇0〇oO08(m.size) + "M");
        }
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, rows));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listView.isItemChecked(position) && listView.getCheckedItemCount() > maxCount) {
                listView.setItemChecked(position, false);
                Toast.makeText(this, "最多只能选择" + maxCount + "个", Toast.LENGTH_SHORT).show();
            }
            updateDone();
        });
        TextView empty = new TextView(this);
        empty.setText(mode == PICKER_VIDEO ? "没有找到视频" : "没有找到图片");
        empty.setVisibility(View.GONE);
        root.addView(empty);
        listView.setEmptyView(empty);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateDone();
    }

    @Override
    public void onBackPressed() {
        done(new ArrayList<>());
    }

    private void updateDone() {
        doneButton.setText("完成(" + listView.getCheckedItemCount() + "/" + maxCount + ")");
    }

    private ArrayList<Media> checked() {
        ArrayList<Media> picked = new ArrayList<>();
        SparseBooleanArray positions = listView.getCheckedItemPositions();
        for (int i = 0; i < media.size(); i++) {
            if (positions.get(i)) {
                picked.add(media.get(i));
            }
        }
        return picked;
    }

    private void done(ArrayList<Media> picked) {
        Intent data = new Intent();
        data.putParcelableArrayListExtra("select_result", picked);
        setResult(RESULT_CODE, data);
        finish();
    }

    private void load(Uri uri) {
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATE_ADDED};
        try (Cursor cursor = getContentResolver().query(uri, projection, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null) {
                    continue;
                }
                String name = cursor.getString(1);
                media.add(new Media(path, name != null ? name : new java.io.File(path).getName(), cursor.getLong(2)));
                dates.add(cursor.getLong(3));
            }
        } catch (RuntimeException e) {
            // no permission / no media provider: nothing to list
        }
    }

    private void sortNewestFirst() {
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < media.size(); i++) {
            order.add(i);
        }
        Collections.sort(order, (a, b) -> Long.compare(dates.get(b), dates.get(a)));
        List<Media> sorted = new ArrayList<>();
        for (int i : order) {
            sorted.add(media.get(i));
        }
        media.clear();
        media.addAll(sorted);
    }
}
