package com.dradato.playlet.aiui.activity;

import android.widget.TextView;
import com.dradato.playlet.R;

/**
 * The video settings screen: a title bar with back and title.
 */
public class VideoSettingActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_named_screen;
    }

    @Override
    protected void initView() {
        setupTransparentStatusBar(findViewById(R.id.m_root_ll));
        findViewById(R.id.m_back_iv).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.m_title_tv)).setText("视频设置");
    }
}
