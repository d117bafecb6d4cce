/*
 * Lets the user pick one video, preview it in a looping player, set a speed with a seek bar and
 * write a speed-changed copy into the works folder. initView wires the title, the cover image and
 * the picker launcher, then opens the picker at once. A picker result releases the player, stores
 * the first chosen Media in selectedMedia and restarts playback. getVideoOptionBuilder reads
 * selectedMedia, so playback can start only after a selection. Processing maps speedProgress to a
 * 0.5–2.0 factor and runs only when Utils.userTools calls onAllowed; the FFmpeg callbacks hide the
 * loading dialog and report the outcome.
 */
package com.dradato.playlet.aiui.activity.tools;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.bumptech.glide.Glide;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.hwangjr.rxbus.RxBus;
import com.dradato.playlet.billing.callback.UserToolCallback;
import com.dradato.playlet.databinding.VideoVariableSpeedBinding;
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
import com.dradato.playlet.common.log.util.AppLogger;

import java.util.ArrayList;

/**
 * @Description: 视频变速
 */
public class VideoVariableSpeedActivity extends GSYBaseBVActivityDetail<SampleCoverVideo, VideoVariableSpeedBinding> {
    /**
     * Player view taken from the binding and handed to the base class through getVideoPlayer.
     */
    SampleCoverVideo videoPlayer;
    OrientationUtils orientationUtils;
    private ImageView thumbImageView;
    private Media selectedMedia;
    //视频选择结果回调
    private ActivityResultLauncher<Intent> activityResultLauncher;
    /**
     * Last seek-bar value, 0–100, updated on every change and read only when processing starts.
     */
    private int speedProgress;
    private final String title = "视频变速";

    @Override
    protected void initView() {
        initTitleBar(getBinding().titleBar.titleLayout);
        setTitleText(title);
        RxBus.get().register(this);
        videoPlayer = getBinding().videoPlayer;
        //创建封面图片
        thumbImageView = new ImageView(this);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // 设置封面图片
        videoPlayer.setThumbImageView(thumbImageView);
        //隐藏视频标题和返回键
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);
        // 初始化 ActivityResultLauncher
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> handleSelectResult(result));
        //一开始就选择视频
        pickVideo();
        // Mirrors each progress change into speedProgress and the label, whether the change comes
        // from the user or from code.
        getBinding().speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar,
                    int progress, boolean fromUser) {
                speedProgress = progress;
                getBinding().speedValueTv.setText(speedProgress+"");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Set after the listener is attached so the field and label get the starting value 50,
        // which maps to speed 0.5 + 50 × 1.5 / 100 = 1.25.
        getBinding().speedSeekBar.setProgress(50);
        getBinding().pickVideoBtn.setOnClickListener(this::onPickVideoClick);
        getBinding().startBtn.setOnClickListener(this::startVariableSpeed);
    }

    /**
     * 处理视频选择结果
     */
    private void handleSelectResult(ActivityResult result) {
        // Only a result carrying this result code is handled; any other code, such as backing out
        // of the picker, leaves the screen unchanged.
        if (result.getResultCode() == 19901026) {
            ArrayList<Media> selectedList = result.getData().getParcelableArrayListExtra("select_result");
            // A null list is ignored, while an empty list means nothing was chosen and closes the
            // screen.
            if (selectedList != null) {
                if (!selectedList.isEmpty()) {
                    //保存Media对象
                    videoPlayer.release();
                    // Only the first item is used, which matches the picker's limit of one.
                    selectedMedia = selectedList.get(0);
                    //重新播放
                    initVideoPlayer();
                } else {
                    //取消选择就结束当前Activity
                    finish();
                }
            }
        }
    }

    //打开视频选择器
    private void onPickVideoClick(View view) {
        pickVideo();
    }

    private void pickVideo() {
        // Without the permission, the rationale and permission flow start and the picker stays
        // closed; the user must tap the pick button again afterwards.
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> msgs = new ArrayList<>();
            msgs.add("存储权限用于选择视频素材");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(VideoVariableSpeedActivity.this, msgs, permissions);
            return;
        }
        //活动跳转
        Intent intent = new Intent();
        intent.setClass(VideoVariableSpeedActivity.this, PickerActivity.class);
        intent.putExtra("select_mode", 102);//设置选择视频模式
        intent.putExtra("max_select_count", 1);//选择数量
        // The result comes back through the launcher registered in initView, which passes it to
        // handleSelectResult.
        activityResultLauncher.launch(intent);
    }

    /**
     * 开始视频变速
     */
    private void startVariableSpeed(View view) {
        // Processing needs a chosen video; the guard stops the run before any work starts.
        if (selectedMedia == null) {
            showToast("请选择视频");
            return;
        }
        // The conversion runs only inside onAllowed; if the tool use is not allowed, nothing
        // further happens here.
        Utils.userTools(VideoVariableSpeedActivity.this, new UserToolCallback() {
            @Override
            public void onAllowed() {
                showLoading("请稍后...");
                String extension = FileUtil.getExtensionName(selectedMedia.path);
                // The output keeps the source extension, so "clip.mov" becomes "<works
                // path><millis>VariableSpeed.mov", and the timestamp keeps repeated runs from
                // clashing.
                String finalPath = CommonConfig.getWorksPath() + System.currentTimeMillis() + "VariableSpeed" + "." + extension;
                //开始视频变速
                currentTask = FFmpegTools.changeVideoSpeed(
                        selectedMedia.path,
                        finalPath,
                        String.valueOf(progressToSpeed(speedProgress)),
                        new MixResultCallback() {
                            @Override
                            public void onError(int errorCode, String message) {
                                // Hides the loading dialog on failure and logs FFmpeg's message
                                // with the analytics event.
                                hideLoading();
                                showToast("视频变速失败");
                                //友盟
                                UmengUtil.useEventMapUserUse("-1", UmengEvents.VIDEO_SPEED, message, "视频变速");

                            }

                            @Override
                            public void onSuccess(int errorCode, String message) {
                                //友盟
                                UmengUtil.useEventMapUserUse(UmengEvents.VIDEO_SPEED, "成功", "视频变速");
                                hideLoading();
                                // Adds the output to the media store with MIME type video/mp4, so
                                // the success toast can say it is in the gallery.
                                FileUtil.saveToMediaStore(VideoVariableSpeedActivity.this, finalPath,"video/mp4");
                                Utils.toolUsedSuccessfully();
                                showToast("视频变速成功:(已保存到相册)");
                            }
                        });
            }
        });

    }

    @Override
    public SampleCoverVideo getVideoPlayer() {
        return videoPlayer;
    }

    @Override
    public boolean isRotateAuto() {
        // Returning false keeps the preview from following device rotation.
        return false;
    }

    @Override
    public void onClickFullScreen() {

    }


    /**
     * 获取视频播放配置
     */
    @Override
    public GSYVideoOptionBuilder getVideoOptionBuilder() {
        // Reads selectedMedia without a check, so this must run only after handleSelectResult has
        // stored a selection.
        String url = selectedMedia.path;
        AppLogger.debug("proxyUrl = " + url);
        // 加载封面图片
        Glide.with(this).load(selectedMedia.path).placeholder(android.R.color.darker_gray).into(thumbImageView);
        // Plays the local file with caching, looping and no orientation handling; the same path
        // also feeds the cover image loaded above.
        return new GSYVideoOptionBuilder().setThumbImageView(thumbImageView)//封面图片
                .setUrl(url)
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

    /**
     * 变量进度值 转换为 变速因子  进度从0-100  变速治理从0.5-2
     */
    public double progressToSpeed(int progress) {
        // 限制进度在0到100之间
        if (progress < 0) {
            // Clamping keeps the factor within 0.5–2.0: −10 becomes 0 and gives 0.5, 150 becomes
            // 100 and gives 2.0.
            progress = 0;
        } else if (progress > 100) {
            progress = 100;
        }
        // 线性映射：从0到100映射到0.5到2
        return 0.5 + (progress * 1.5 / 100.0);
    }



}
