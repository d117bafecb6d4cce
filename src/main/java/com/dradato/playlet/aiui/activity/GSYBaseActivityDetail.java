package com.dradato.playlet.aiui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.bumptech.glide.request.RequestOptions;
import com.dradato.baseutils.utils.ToastUtils;
import com.dradato.playlet.R;
import com.dradato.playlet.aiui.dialog.LoadingController;
import com.gyf.immersionbar.ImmersionBar;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Detail screen with one video player: binds the layout (ButterKnife), applies the subclass's
 * option builder to its player, and offers a loading dialog and toasts. The two subclasses name
 * the player, builder and ready hooks differently; each pair below is one hook.
 */
public abstract class GSYBaseActivityDetail<T extends StandardGSYVideoPlayer> extends AppCompatActivity {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private LoadingController loadingController;

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
    }

    public boolean isTitleBarHidden() {
        return true;
    }

    public boolean isSwipeBackEnabled() {
        return true;
    }

    /**
     * The player of the screen; a subclass overrides this or {@link #getVideoPlayer()}.
     */
    public T getPlayer() {
        return getVideoPlayer();
    }

    public T getVideoPlayer() {
        return getPlayer();
    }

    /**
     * The player's URL, cover and options; a subclass overrides this or
     * {@link #getVideoOptionBuilder()}.
     */
    public GSYVideoOptionBuilder buildPlayerConfig() {
        return getVideoOptionBuilder();
    }

    public GSYVideoOptionBuilder getVideoOptionBuilder() {
        return buildPlayerConfig();
    }

    /**
     * Called once the player has prepared the video.
     */
    public void onPlayerStarted() {
    }

    public void onPlayerReady() {
    }

    /**
     * Applies the option builder to the player.
     */
    public void initVideoPlayer() {
        buildPlayerConfig().setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {
                onPlayerStarted();
                onPlayerReady();
            }
        }).build(getPlayer());
    }

    public void initVideo() {
        initVideoPlayer();
    }

    /**
     * Frame of the video shown as its cover.
     */
    public RequestOptions getCoverLoadOption() {
        return new RequestOptions().frame(1000000L).centerInside().placeholder(R.drawable.default_image);
    }

    public void setStatusBarMarginTop(View view) {
        ImmersionBar.setTitleBarMarginTop(this, view);
    }

    public void initStatusBar(LinearLayout rootView, boolean isDarkFont, boolean keyboardEnable) {
        ImmersionBar.with(this)
                .titleBar(rootView)
                .statusBarDarkFont(isDarkFont)
                .keyboardEnable(keyboardEnable)
                .init();
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public void showProgress(String message) {
        showLoading(message);
    }

    public void dismissProgress() {
        dismissLoading();
    }

    public void showLoading(String message) {
        runOnUiThread(() -> {
            if (isFinishing()) {
                return;
            }
            if (loadingController == null) {
                loadingController = new LoadingController(this, message, null);
            } else {
                loadingController.setMessage(message);
            }
            loadingController.show();
        });
    }

    public void dismissLoading() {
        runOnUiThread(() -> {
            if (loadingController != null) {
                loadingController.dismiss();
            }
        });
    }

    public void showToast(String message) {
        runOnUiThread(() -> ToastUtils.show(this, message));
    }

    @Override
    public void onBackPressed() {
        // A player in full screen returns to the page first.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (loadingController != null) {
            loadingController.dismiss();
        }
    }
}
