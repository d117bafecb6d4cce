package com.dradato.playlet.aiui.extract;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.dradato.playlet.constants.MediaItem;
import com.dradato.playlet.data.MediaDurationUtil;
import com.dradato.playlet.network.bean.Mp3Info;
import com.hwangjr.rxbus.RxBus;

import java.util.ArrayList;

/**
 * Adds a local media file to the extraction page: opens the media picker (extra "type" = "video":
 * videos) and hands the chosen file on as RxBus "refresh" MediaItem("update_audio") with title =
 * the type and the file as Mp3Info (title, path, duration in ms). Closes in every case.
 */
public class AddMediaActivity extends AppCompatActivity {

    private String type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra("type");
        ActivityResultLauncher<Intent> picker = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), this::onPicked);
        if (savedInstanceState == null) {
            Intent intent = new Intent(this, PickerActivity.class);
            intent.putExtra("select_mode", "video".equals(type) ? 102 : 101);
            intent.putExtra("max_select_count", 1);
            picker.launch(intent);
        }
    }

    private void onPicked(ActivityResult result) {
        if (result.getResultCode() == 19901026 && result.getData() != null) {
            ArrayList<Media> picked = result.getData().getParcelableArrayListExtra("select_result");
            if (picked != null && !picked.isEmpty()) {
                Media media = picked.get(0);
                Mp3Info info = new Mp3Info();
                info.setTitle(media.name);
                info.setUrl(media.path);
                info.setDuration(MediaDurationUtil.getDuration(media.path));
                MediaItem item = new MediaItem("update_audio");
                item.setTitle(type);
                item.setMp3Info(info);
                RxBus.get().post("refresh", item);
            }
        }
        finish();
    }
}
