/*
 * Shows two sample clips in two players and sends the user either to a selection page or to a work
 * list. Each player gets a key made from a shared tag plus its position, is set up lazily with a
 * cover image, and reports when it enters and leaves fullscreen. The key of the fullscreen player
 * is kept in playingKey, so the back button can be handled by PlayerLifecycleHelper before the
 * page closes. The selection page is opened for a result, and this page finishes when that page
 * reports RESULT_DONE.
 */
package com.dradato.playlet.aiui.activity.tools;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.dradato.playlet.databinding.VideoRemoveSubtitlesBinding;
import com.dradato.playlet.R;
import com.dradato.playlet.aiui.activity.BaseVBActivity;
import com.dradato.playlet.data.PlayerLifecycleHelper;
import com.dradato.playlet.video.MultiSampleVideo;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 视频去字幕 - Main page with two players
 */
public class VideoRemoveSubtitlesActivity extends BaseVBActivity<VideoRemoveSubtitlesBinding> {

    /**
     * Both players use this value as their play tag, so only their positions tell them apart.
     */
    private static final String TAG = "VideoRemoveSubtitlesAct";

    MultiSampleVideo firstPlayer;
    MultiSampleVideo secondPlayer;

    private ImageView coverImage;

    // Select Activity launcher
    private ActivityResultLauncher<Intent> selectLauncher;

    /**
     * The string "null", not a Java null, means no player is in fullscreen; onEnterFullscreen sets
     * it to the player key and onQuitFullscreen resets it.
     */
    private String playingKey = "null";

    @Override
    protected void initView() {
        setupToolbar(getBinding().toolbarLayout.toolbar);
        setToolbarTitle("视频去字幕");

        com.hwangjr.rxbus.RxBus.get().register(this);
        firstPlayer = getBinding().firstVideo;
        secondPlayer = getBinding().secondVideo;
        coverImage = new ImageView(this);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        firstPlayer.getTitleTextView().setVisibility(View.GONE);
        firstPlayer.getBackButton().setVisibility(View.GONE);

        // Initialize launcher for Select Activity result
        selectLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> onSelectResult(result));

        // Positions 0 and 1 give the two players different keys under the same tag.
        setupPlayer(firstPlayer, 0, "https://media.example/samples/sample2.mp4");
        setupPlayer(secondPlayer, 1, "https://media.example/samples/sample1.mp4");

        // 选择视频
        getBinding().selectButton.setOnClickListener(v -> onSelectClick(v));

        // 工作记录
        getBinding().workListButton.setOnClickListener(v -> onWorkListClick(v));
    }

    private void onSelectClick(View view) {
        // Launch Select Activity
        Intent intent = new Intent(this, VideoRemoveSubtitlesSelectActivity.class);
        selectLauncher.launch(intent);
    }

    private void onWorkListClick(View view) {
        // 工作记录: Launch WorkListActivity
        Intent intent = new Intent(this, WorkListActivity.class);
        startActivity(intent);
    }

    private void setupPlayer(MultiSampleVideo player, int position, String url) {
        player.setPlayTag(TAG);
        player.setPlayPosition(position);
        // A player that is already playing is not set up again, so this setup does not interrupt a
        // clip in progress.
        if (!player.getCurrentPlayer().isInPlayingState()) {
            player.setUpLazy(url, false, null, null,null);
        }
        player.getTitleTextView().setVisibility(View.GONE);
        player.getBackButton().setVisibility(View.GONE);
        // The fullscreen button goes through startFullscreen instead of the player's default
        // handling.
        player.getFullscreenButton().setOnClickListener(view -> startFullscreen(player));
        //设置旋转
        player.setRotateViewAuto(true);
        player.setLockLand(true);
        player.setReleaseWhenLossAudio(false);
        player.setShowFullAnimation(false);
        player.setIsTouchWiget(true);
        player.setNeedLockFull(true);

        player.setNeedOrientationUtils(false);

        player.loadCoverImage(url, R.drawable.default_image);

        player.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                playingKey = "null";
            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {
                super.onEnterFullscreen(url, objects);
                player.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                // Records which player went fullscreen so that onBackPressed can pass its key to
                // the helper.
                playingKey = player.getKey();
            }
        });
    }

    private void onSelectResult(ActivityResult result) {
        // 19901026: result code returned by the select page
        if (result.getResultCode() == VideoRemoveSubtitlesSelectActivity.RESULT_DONE) {
            finish();
        }
    }

    private void startFullscreen(StandardGSYVideoPlayer player) {
        player.startWindowFullscreen(this,false,true);
    }

    @Override
    public void onBackPressed() {
        // When the helper reports that it handled the back press, for example by leaving
        // fullscreen, super is skipped and the activity stays open.
        if (PlayerLifecycleHelper.onBackPressed(this, playingKey)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused through the helper after the base class has handled the pause.
        PlayerLifecycleHelper.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Players are released through the helper once the base class has been torn down.
        PlayerLifecycleHelper.onDestroy();
    }
}
