/*
 * Lets the user pick one video from device storage, preview it in a looping player, and extract
 * its audio to an MP3 file. initView sets up the player and the picker launcher, then opens the
 * picker at once. A non-empty picker result stores the chosen media and calls setupPlayer. The
 * extract button needs a selection, then goes through Utils.userTools before
 * FFmpegTools.extractAudio runs, and the loading dialog is hidden on both success and failure.
 */
package com.dradato.playlet.aiui.activity.tools;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.bumptech.glide.Glide;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.hwangjr.rxbus.RxBus;
import com.dradato.baseutils.util.TimestampUtils;
import com.dradato.playlet.common.log.util.AppLogger;
import com.dradato.playlet.billing.callback.UserToolCallback;
import com.dradato.playlet.databinding.ActivityVideoAudioExtractionBinding;
import com.dradato.playlet.aiui.activity.GSYBaseBVActivityDetail;
import com.dradato.playlet.ffmpeg.FFmpegTools;
import com.dradato.playlet.ffmpeg.callback.MixResultCallback;
import com.dradato.playlet.data.UmengEvents;
import com.dradato.playlet.utils.CommonConfig;
import com.dradato.playlet.utils.FileUtil;
import com.dradato.playlet.utils.PermissionUtils;
import com.dradato.playlet.utils.UmengUtil;
import com.dradato.playlet.utils.Utils;
import com.dradato.playlet.video.SampleCoverVideo;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

import java.util.ArrayList;

public class VideoAudioExtractionActivity extends GSYBaseBVActivityDetail<SampleCoverVideo, ActivityVideoAudioExtractionBinding> {

    SampleCoverVideo videoPlayer;
    /**
     * Stays null until the picker returns a non-empty list. onExtractClick checks for null, but
     * getVideoOptionBuilder does not, so it must run only after a selection exists.
     */
    private Media selectedMedia;
    private ActivityResultLauncher<Intent> pickerLauncher;
    private ImageView thumbView;
    /**
     * Sent as the tool label with every usage analytics event, for both success and failure.
     */
    private final String toolName = "音频提取";

    @Override
    public GSYVideoOptionBuilder getVideoOptionBuilder() {
        // The local file path of the chosen video serves as both the playback URL and the Glide
        // thumbnail source.
        String proxyUrl = selectedMedia.path;
        AppLogger.debug("proxyUrl = " + proxyUrl);

        // 使用Glide加载缩略图
        Glide.with(this)
                .load(selectedMedia.path)
                .placeholder(android.R.color.darker_gray)
                .into(thumbView);

        // The preview loops and accepts touch gestures, but auto-rotation and orientation handling
        // are turned off, which matches getDetailOrientationRotateAuto returning false.
        return new GSYVideoOptionBuilder()
                .setThumbImageView(thumbView)
                .setUrl(proxyUrl)
                .setCacheWithPlay(true)
                .setVideoTitle(selectedMedia.name)
                .setIsTouchWiget(true)
                .setAutoFullWithSize(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setNeedOrientationUtils(false)
                .setLooping(true)
                .setSeekRatio(1);
    }

    @Override
    public void clickForFullScreen() {
    }

    /**
     * 是否启动旋转横屏，true表示启动
     */
    @Override
    public boolean getDetailOrientationRotateAuto() {
        return false;
    }

    @Override
    public SampleCoverVideo getGSYVideoPlayer() {
        return videoPlayer;
    }

    @Override
    protected void initView() {
        initToolbar(getViewBinding().toolbarLayout.toolbar);
        setTitleText("音频提取");
        // Registers this activity with the app-wide RxBus so it can receive posted events.
        RxBus.get().register(this);

        // 初始化播放器
        videoPlayer = getViewBinding().videoPlayer;
        // This single ImageView is created in code and handed to the player; getVideoOptionBuilder
        // later loads each selected video into it through Glide.
        thumbView = new ImageView(this);
        thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        videoPlayer.setThumbImageView(thumbView);
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);

        // 初始化选择器
        pickerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onPickerResult);

        // 开始选择视频
        pickVideo();

        // 选择按钮点击
        getViewBinding().pickButton.setOnClickListener(this::onPickClick);

        // 转换按钮点击
         getViewBinding().extractButton.setOnClickListener(this::onExtractClick);

    }

    private void pickVideo() {
        // If the all-files storage permission is missing, the user is sent to the permission flow
        // and the picker is not opened, so the pick button has to be tapped again afterwards.
        if (!PermissionUtils.checkPermission(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            ArrayList<String> messages = new ArrayList<>();
            messages.add("存储权限用于选择视频素材");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add("android.permission.MANAGE_EXTERNAL_STORAGE");
            Utils.goPermission(this, messages, permissions);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        intent.putExtra("select_mode", 102); // 只选择视频
        intent.putExtra("max_select_count", 1); // 最多选1个
        pickerLauncher.launch(intent);
    }

    private void onPickClick(View view) {
        pickVideo();
    }

    private void onExtractClick(View view) {
        if (selectedMedia == null) {
            showToast("请选择视频");
            return;
        }
        Utils.userTools(this, new UserToolCallback() {
            @Override
            public void onAvailable() {
                showLoading("正在转换中...");

                // Output is the works directory plus the name from extractFileNameByPath, the
                // timestamp, and .mp3. For example, "clip" with timestamp 1700000000 gives
                // <works>/clip1700000000.mp3, and the timestamp keeps repeated extractions from
                // colliding.
                String fileNameWithoutExt = FileUtil.extractFileNameByPath(selectedMedia.path);
                String outputPath = CommonConfig.getWorksPath() + fileNameWithoutExt + TimestampUtils.getTimestamp() + ".mp3";

                // The returned task handle is stored in the inherited extractTask field.
                extractTask = FFmpegTools.extractAudio(selectedMedia.path, outputPath, new MixResultCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        hideLoading();
                        showToast("提取失败");
                        // Failures are logged with code "-1" and the FFmpeg message as the detail.
                        UmengUtil.useEventMapUserUse("-1", UmengEvents.EVENT_TOOL_USE, msg, toolName);
                    }

                    @Override
                    public void onSuccess(int code, String audioPath) {
                        UmengUtil.useEventMapUserUse(UmengEvents.EVENT_TOOL_USE, "成功", toolName);
                        hideLoading();
                        // Registers the new MP3 with MediaStore as audio/mpeg so other apps can
                        // find it, then records that the tool was used successfully.
                        FileUtil.saveToMediaStore(VideoAudioExtractionActivity.this, audioPath, "audio/mpeg");
                        Utils.toolUsedSuccessfully();
                        showToast("提取成功:" + audioPath);
                    }
                });

            }
        });
    }

    private void onPickerResult(ActivityResult result) {
        // Only this exact result code is handled; any other result leaves the current selection
        // and player unchanged.
        if (result.getResultCode() == 19901026) {
            Intent data = result.getData();
            ArrayList<Media> select = data.getParcelableArrayListExtra("select_result");
            if (select != null) {
                // An empty confirmed selection closes the screen, even if a video had been chosen
                // earlier.
                if (select.isEmpty()) {
                    finish();
                } else {
                    // 处理选择的视频
                    videoPlayer.release();
                    // The old player is released before the selection is swapped, and only the
                    // first item is used because the picker allows at most one.
                    selectedMedia = select.get(0);
                    setupPlayer();
                }
            }
        }
    }

}
