/*
 * Submits a subtitle-removal task for one video. The video comes either from the key extra, a URL
 * passed by start, or from the media picker, and showVideo stores it in videoPath and shows its
 * file name. submit checks that a video is chosen and that the user is logged in. It then sends a
 * URL straight to createTask, or uploads a local file first and passes the returned URL on.
 * createTask posts API 1084; when a task is created, it logs the use, posts a refresh event, sets
 * RESULT_DONE and closes.
 */
package com.dradato.playlet.aiui.activity.tools;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.dradato.playlet.R;
import com.dradato.playlet.aiui.activity.BaseActivity;
import com.dradato.playlet.billing.ApiClient;
import com.dradato.playlet.constants.MediaItem;
import com.dradato.playlet.data.UmengEvents;
import com.dradato.playlet.network.bean.BaseNetBean;
import com.dradato.playlet.network.bean.SynInfos;
import com.dradato.playlet.upload.UploadCallback;
import com.dradato.playlet.upload.UploadManager;
import com.dradato.playlet.utils.FileUtil;
import com.dradato.playlet.utils.GsonUtils;
import com.dradato.playlet.utils.StringUtil;
import com.dradato.playlet.utils.UmengUtil;
import com.dradato.playlet.utils.Utils;
import com.fenvero.common.callback.ResultCallback;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

/**
 * 视频去字幕 - choose the video (a local one from the picker, or the work URL it was started with)
 * and submit the subtitle-removal task (API 1084, effect "去字幕"). A created task refreshes the works
 * list and closes with result code 19901026 (which closes the demo screen too).
 */
public class VideoRemoveSubtitlesSelectActivity extends BaseActivity {

    /**
     * The result code set when a task is created. onPickerResult compares the picker's result code
     * with this same value.
     */
    public static final int RESULT_DONE = 19901026;
    private static final String EFFECT_REMOVE_SUBTITLES = "去字幕";

    private ActivityResultLauncher<Intent> pickerLauncher;
    private TextView videoTv;
    /** A local file path (picked) or a video URL (from the works list). */
    private String videoPath;
    /**
     * The label sent with the success event; the from extra replaces this default when present.
     */
    private String from = "视频去字幕";

    /** Opens the screen for a video already on the server (a finished work). */
    public static void start(Activity activity, String videoUrl, String from) {
        Intent intent = new Intent(activity, VideoRemoveSubtitlesSelectActivity.class);
        intent.putExtra("key", videoUrl);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_remove_subtitles_select;
    }

    @Override
    protected void initView() {
        initStatusBar(findViewById(R.id.m_root_ll));
        findViewById(R.id.m_back_iv).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title_tv)).setText("视频去字幕");
        videoTv = findViewById(R.id.video_tv);
        if (getIntent().getStringExtra("from") != null) {
            from = getIntent().getStringExtra("from");
        }
        showVideo(getIntent().getStringExtra("key"));
        // Registration happens in initView, before the activity is started, because the Activity
        // Result API requires registerForActivityResult before the STARTED state.
        pickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                this::onPickerResult);
        findViewById(R.id.pick_btn).setOnClickListener(v -> {
            Intent intent = new Intent(this, PickerActivity.class);
            // Picker options: mode 102 and at most one item. onPickerResult reads only the first
            // selection in any case.
            intent.putExtra("select_mode", 102);
            intent.putExtra("max_select_count", 1);
            pickerLauncher.launch(intent);
        });
        findViewById(R.id.submit_btn).setOnClickListener(v -> submit());
    }

    private void showVideo(String path) {
        videoPath = path;
        // The label shows only the part after the last slash, so "/sdcard/DCIM/a.mp4" shows
        // "a.mp4". A path with no slash shows whole, since lastIndexOf returns -1 and substring
        // starts at 0.
        if (!StringUtil.isEmpty(path)) {
            videoTv.setText(path.substring(path.lastIndexOf('/') + 1));
        }
    }

    private void onPickerResult(ActivityResult result) {
        // Only a result that carries this code and data is used; a cancelled pick or an empty
        // selection keeps the current video.
        if (result.getResultCode() == 19901026 && result.getData() != null) {
            ArrayList<Media> select = result.getData().getParcelableArrayListExtra("select_result");
            if (select != null && !select.isEmpty()) {
                showVideo(select.get(0).path);
            }
        }
    }

    private void submit() {
        if (StringUtil.isEmpty(videoPath)) {
            showToast("请选择视频");
            return;
        }
        if (!UmengEvents.getInstance().isLoggedIn()) {
            Utils.goLogin(this);
            return;
        }
        // A path that begins with http is already on the server, such as a work URL from start, so
        // the upload is skipped.
        if (videoPath.startsWith("http")) {
            createTask(videoPath);
            return;
        }
        showLoading("上传中...");
        // The upload is named with a random UUID plus the file's extension. On success the
        // returned URL goes to createTask, which reuses the loading dialog with new text. On
        // failure the dialog closes and the message is shown.
        UploadManager.getInstance().uploadFile(videoPath, "video_remove_subtitles", UUID.randomUUID().toString(),
                FileUtil.getExtensionName(videoPath), null, new UploadCallback() {
                    @Override
                    public void onUploadFinish(boolean success, String msg, String url) {
                        if (success) {
                            createTask(url);
                        } else {
                            dismissLoading();
                            showToast(msg);
                        }
                    }

                    @Override
                    public void onProgress(float progress) {
                        // Progress is a fraction: 0.375 shows as 37%, because the int cast
                        // truncates.
                        showLoading("上传中:" + (int) (progress * 100) + "%");
                    }
                });
    }

    private void createTask(String videoUrl) {
        showLoading("提交中...");
        HashMap<String, Object> params = new HashMap<>();
        params.put("sn", "");
        params.put("specialEffectCode", EFFECT_REMOVE_SUBTITLES);
        params.put("videoUrl", videoUrl);
        ApiClient.post(this, "1084", GsonUtils.beanToJson(params), new ResultCallback() {
            @Override
            public void onFailed(String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String result) {
                dismissLoading();
                BaseNetBean<SynInfos> bean = GsonUtils.buildGson().fromJson(result,
                        new TypeToken<BaseNetBean<SynInfos>>() {
                        }.getType());
                // Checks run in order. A missing body, a non-200 outer code or no data gives a
                // generic toast. An inner code of 400 opens the VIP center instead. An empty task
                // id shows the server's message. Only a non-empty task id counts as created.
                if (bean == null || bean.getCode() != 200 || bean.getData() == null) {
                    showToast("创建失败");
                    return;
                }
                if (bean.getData().getCode() == 400) {
                    Utils.goVipCenter(VideoRemoveSubtitlesSelectActivity.this, 0);
                    return;
                }
                if (StringUtil.isEmpty(bean.getData().getTaskId())) {
                    showToast(bean.getData().getMessage());
                    return;
                }
                UmengUtil.useEventMapUserUse(UmengEvents.TOOL_USE, "成功", from);
                // Posts REFRESH_WORK_LIST under the refresh tag, so RxBus subscribers to that tag
                // can reload the works list.
                RxBus.get().post("refresh", new MediaItem("REFRESH_WORK_LIST"));
                showToast("任务创建完成");
                // setResult comes before finish so the caller receives RESULT_DONE.
                setResult(RESULT_DONE);
                finish();
            }
        });
    }
}
