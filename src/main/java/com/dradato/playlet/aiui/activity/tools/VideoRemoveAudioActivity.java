/*
 * Lets the user pick one video, previews it in a looping player, and writes a copy without its
 * audio track into the works folder. Picking goes through an activity-result launcher registered
 * in initView. A non-empty pick releases the old player, stores the choice in selectedMedia and
 * rebuilds the player, and buildPlayerOptions reads its options from that field. The start button
 * checks that a video was chosen, passes a usage gate, runs the FFmpeg job, and on success adds
 * the output to the media store.
 */
package com.dradato.playlet.aiui.activity.tools;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.dradato.playlet.billing.callback.UserToolCallback;
import com.dradato.playlet.databinding.VideoRemoveAudioBinding;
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
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.util.ArrayList;

import com.dradato.playlet.common.log.util.AppLogger;

/**
 * 视频去音频
 */
public class VideoRemoveAudioActivity extends GSYBaseBVActivityDetail<SampleCoverVideo, VideoRemoveAudioBinding> {

    /**
     * Used as the toolbar title and as the tool label in the usage events for both success and
     * failure.
     */
    private final String title = "视频去音频";

    SampleCoverVideo videoPlayer;

    OrientationUtils orientationUtils;

    private int selectCount;

    private ImageView coverImage;

    // Media Picker
    private ActivityResultLauncher<Intent> pickerLauncher;
    /**
     * Stays null until the picker returns a non-empty list; buildPlayerOptions and the start
     * button both read it.
     */
    private Media selectedMedia;

    @Override
    public SampleCoverVideo getVideoPlayer() {
        return videoPlayer;
    }

    @Override
    public GSYVideoOptionBuilder buildPlayerOptions() {
        // Reads selectedMedia without a null check, so it must only run after a pick has set it.
        // The local file path is used directly as the play URL, and Glide loads a frame of it into
        // the cover view shown before playback.
        String proxyUrl = selectedMedia.path;
        AppLogger.debug("proxyUrl = " + proxyUrl);
        com.bumptech.glide.Glide.with(this).load(selectedMedia.path).placeholder(android.R.color.darker_gray).into(coverImage);
        //构建
        return new GSYVideoOptionBuilder()
                .setThumbImageView(coverImage)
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
    public void onPlayerReset() {

    }

    @Override
    public boolean isFullScreenEnabled() {
        // Returning false keeps fullscreen switching off for this preview.
        return false;
    }


    @Override
    protected void initView() {
        setupToolbar(getBinding().toolbarLayout.toolbar);
        setToolbarTitle(title);

        com.hwangjr.rxbus.RxBus.get().register(this);
        videoPlayer = getBinding().videoPlayer;
        // This one view is given to the player here and again in buildPlayerOptions, so every
        // cover load targets the same view.
        coverImage = new ImageView(this);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        videoPlayer.setThumbImageView(coverImage);
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);

        // Initialize Media Picker launcher
        pickerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> onPickerResult(result));

        //选择
        launchPicker();

        // The launcher is registered and the picker is opened before these listeners are set, and
        // the select button reopens the same picker.
        getBinding().selectButton.setOnClickListener(v -> onPickClick(v));
        getBinding().startButton.setOnClickListener(v -> onRemoveAudioClick(v));


    }

    private void launchPicker() {
        // Without the storage permission the picker is not opened; the permission flow starts
        // instead, and the picker only opens on a later launchPicker call.
        if (!PermissionUtils.checkPermission(VideoRemoveAudioActivity.this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            ArrayList<String> messages = new ArrayList<>();
            messages.add("存储权限用于选择视频素材");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add("android.permission.MANAGE_EXTERNAL_STORAGE");
            Utils.goPermission(VideoRemoveAudioActivity.this, messages, permissions);
        } else {
            Intent intent = new Intent();
            intent.setClass(this, PickerActivity.class);
            // The picker is limited to one item, so onPickerResult only uses the first element as
            // selectedMedia.
            intent.putExtra("select_mode", 102);
            intent.putExtra("max_select_count", 1);
            pickerLauncher.launch(intent);
        }
    }

    private void onPickClick(View view) {
        launchPicker();
    }

    private void onRemoveAudioClick(View view) {
        // Stops here when nothing has been picked, so the conversion below can assume
        // selectedMedia is set.
        if (selectedMedia == null) {
           showToast("请选择视频");
            return;
        }
        // The conversion runs only inside onAllowed, so a refused gate does nothing here.
        Utils.userTools(VideoRemoveAudioActivity.this, new UserToolCallback() {
            @Override
            public void onAllowed() {
                showLoading("请稍后...");
                String outName = FileUtil.extractFileNameByPath(selectedMedia.path);
                String ext = FileUtil.getExtensionName(selectedMedia.path);
                // For example, if the name helper yields clip and the extension is mov, the output
                // is the works path followed by clipRemoveAudio.mov.
                String out = CommonConfig.getWorksPath() + outName + "RemoveAudio." + ext;
                // The running job is kept in the inherited currentTask field.
                currentTask = FFmpegTools.removeAudio(selectedMedia.path, out, new MixResultCallback() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // 错误回调
                        hideLoading();
                        showToast("视频去音频失败");
                        // The failure event sends "-1" together with the error message from
                        // FFmpeg.
                        UmengUtil.useEventMapUserUse("-1", UmengEvents.TOOL_USE, errorMsg, title);
                    }

                    @Override
                    public void onSuccess(int successCode, String successMsg) {
                        UmengUtil.useEventMapUserUse(UmengEvents.TOOL_USE, "成功", title);
                        hideLoading();
                        // The MIME type is always video/mp4, whatever the extension of the output
                        // file.
                        FileUtil.saveToMediaStore(VideoRemoveAudioActivity.this, out, "video/mp4");
                        Utils.toolUsedSuccessfully();
                        showToast("视频去音频成功(已保存到相册)");
                    }
                });

            }
        });
    }

    /**
     * Clamps progress to 0..100, then maps it linearly onto 0.5..2.0; for example, 50 gives 0.5 +
     * 50 × 1.5 / 100 = 1.25, and 120 is clamped to 100, giving 2.0.
     */
    public double progressToSpeed(int progress) {
        // 确保进度值在合理范围内 (0 - 100)
        if (progress < 0) progress = 0;
        if (progress > 100) progress = 100;
        // 将进度值映射到 0.5 到 2 之间
        return 0.5 + (progress * 1.5 / 100.0);
    }

    private void onPickerResult(ActivityResult result) {
        // 19901026: result code returned by PickerActivity
        if (result.getResultCode() == 19901026) {
            Intent data = result.getData();
            ArrayList<Media> select = data.getParcelableArrayListExtra("select_result");
            if (select != null) {
                // An empty list counts as a cancel and closes the page, while a null list or
                // another result code leaves the page as it is.
                if (select.isEmpty()) {
                    // 用户取消选择，退出Activity
                    finish();
                } else {
                    // The old player is released before selectedMedia is replaced, so the rebuilt
                    // player takes its options from the new path.
                    videoPlayer.release();
                    selectedMedia = select.get(0);
                    initVideoPlayer();
                }
            }
        }
    }
}
