package com.dradato.playlet.aiui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base of the video tool screens: a view-binding screen (VB, inflated from the subclass's type
 * argument) with one player (T) built from the subclass's option builder, its fullscreen button,
 * pause/resume with the screen, and release plus cancel of the running FFmpeg job on close.
 * The tool screens name the same hooks differently; every name is declared here and each one
 * falls through to the next, so a subclass overrides whichever name it uses.
 */
public abstract class GSYBaseBVActivityDetail<T extends StandardGSYVideoPlayer, VB extends ViewBinding> extends BaseActivity {

    private static final String[] TITLE_IDS = {"m_title_tv", "title_tv", "title_text", "tv_title", "titleTv"};
    private static final String[] BACK_IDS = {"m_back_iv", "back_iv", "iv_back", "title_back"};

    private VB binding;
    private View titleRoot;
    private Toolbar toolbar;
    /** Whether onPause paused a playing video (onResume plays it on). */
    private boolean pausedPlaying;

    /** The FFmpeg job the screen runs (the tools use either name); cancelled when it closes. */
    protected FFmpegSession extractTask;
    protected FFmpegSession currentTask;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void setupContentView() {
        binding = inflateBinding();
        setContentView(binding.getRoot());
    }

    public VB getBinding() {
        return binding;
    }

    public VB getViewBinding() {
        return binding;
    }

    @SuppressWarnings("unchecked")
    private VB inflateBinding() {
        Class<?> cls = getClass();
        while (cls.getSuperclass() != GSYBaseBVActivityDetail.class) {
            cls = cls.getSuperclass();
        }
        Type type = ((ParameterizedType) cls.getGenericSuperclass()).getActualTypeArguments()[1];
        try {
            return (VB) ((Class<?>) type).getMethod("inflate", LayoutInflater.class).invoke(null, getLayoutInflater());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot inflate " + type, e);
        }
    }

    // ---- player hooks ----

    public T getGSYVideoPlayer() {
        return getVideoPlayer();
    }

    public T getVideoPlayer() {
        return null;
    }

    public GSYVideoOptionBuilder getVideoOptionBuilder() {
        return buildPlayerOptions();
    }

    public GSYVideoOptionBuilder buildPlayerOptions() {
        return null;
    }

    /** Called after the player went fullscreen from its button. */
    public void clickForFullScreen() {
        onClickFullScreen();
    }

    public void onClickFullScreen() {
        onPlayerReset();
    }

    public void onPlayerReset() {
    }

    /** Whether going fullscreen also turns the screen to landscape. */
    public boolean getDetailOrientationRotateAuto() {
        return isRotateAuto();
    }

    public boolean isRotateAuto() {
        return isFullScreenEnabled();
    }

    public boolean isFullScreenEnabled() {
        return false;
    }

    /** (Re)builds the player from the option builder; the user starts playing. */
    protected void initVideoPlayer() {
        T player = getGSYVideoPlayer();
        GSYVideoOptionBuilder builder = getVideoOptionBuilder();
        if (player == null || builder == null) {
            return;
        }
        builder.build(player);
        player.getFullscreenButton().setOnClickListener(v -> showFull(player));
    }

    protected void setupPlayer() {
        initVideoPlayer();
    }

    private void showFull(T player) {
        if (!player.isIfCurrentIsFullscreen() && getDetailOrientationRotateAuto()) {
            new OrientationUtils(this, player).resolveByClick();
        }
        player.startWindowFullscreen(this, true, true);
        clickForFullScreen();
    }

    @Override
    public void onBackPressed() {
        T player = getGSYVideoPlayer();
        if (player != null && player.isIfCurrentIsFullscreen() && GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        T player = getGSYVideoPlayer();
        pausedPlaying = player != null && player.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING;
        if (pausedPlaying) {
            player.onVideoPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        T player = getGSYVideoPlayer();
        if (pausedPlaying && player != null) {
            player.onVideoResume();
        }
        pausedPlaying = false;
    }

    @Override
    protected void onDestroy() {
        for (FFmpegSession task : new FFmpegSession[]{extractTask, currentTask}) {
            if (task != null) {
                FFmpegKit.cancel(task.getSessionId());
            }
        }
        T player = getGSYVideoPlayer();
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }

    // ---- title bar ----

    /** Uses the toolbar as the title bar: its navigation closes the screen. */
    protected void initToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        initTitleBar(toolbar.getParent() instanceof View ? (View) toolbar.getParent() : toolbar);
    }

    protected void setupToolbar(Toolbar toolbar) {
        initToolbar(toolbar);
    }

    /** Uses titleLayout as the title bar: its back view closes the screen. */
    protected void initTitleBar(View titleLayout) {
        titleRoot = titleLayout;
        View back = findIn(titleLayout, BACK_IDS);
        if (back != null) {
            back.setOnClickListener(v -> onBackPressed());
        }
    }

    public void setTitleText(String title) {
        View view = findIn(titleRoot != null ? titleRoot : binding.getRoot(), TITLE_IDS);
        if (view instanceof TextView) {
            ((TextView) view).setText(title);
        } else if (toolbar != null) {
            toolbar.setTitle(title);
        } else {
            setTitle(title);
        }
    }

    protected void setToolbarTitle(String title) {
        setTitleText(title);
    }

    private View findIn(View root, String[] names) {
        for (String name : names) {
            int id = getResources().getIdentifier(name, "id", getPackageName());
            View view = id == 0 ? null : root.findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
