/*
 * Plays one example video. start passes a HomeExampleBean as a serializable extra. initView shows
 * the bean's name as the title, loads its cover and starts playback. The lifecycle methods pause
 * the player when the screen leaves the foreground and release it when the screen is destroyed.
 */
package com.dradato.playlet.aiui.activity.tools;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.dradato.playlet.R;
import com.dradato.playlet.aiui.activity.BaseActivity;
import com.dradato.playlet.network.bean.HomeExampleBean;
import com.dradato.playlet.video.SampleCoverVideo;

/**
 * Plays one home example (API 1184 item, extra "key"): its name as the title, its cover until
 * playing starts, then its video.
 */
public class VideoPlayActivity extends BaseActivity {

    SampleCoverVideo videoPlayer;

    public static void start(Context context, HomeExampleBean example) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("key", example);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void initView() {
        setupTransparentStatusBar(findViewById(R.id.m_root_ll));
        findViewById(R.id.m_back_iv).setOnClickListener(v -> finish());
        HomeExampleBean example = (HomeExampleBean) getIntent().getSerializableExtra("key");
        ((TextView) findViewById(R.id.m_title_tv)).setText(example.getName());
        videoPlayer = findViewById(R.id.video_player);
        videoPlayer.loadCoverImage(example.getCover_url(), R.drawable.default_image);
        videoPlayer.setUp(example.getVideo_url(), true, example.getName());
        videoPlayer.startPlayLogic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing in onPause stops playback when another screen covers this one or the app goes to
        // the background.
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the player before the base class tears down, while videoPlayer still holds the
        // view set in initView.
        videoPlayer.release();
        super.onDestroy();
    }
}
