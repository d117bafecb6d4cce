package com.dradato.playlet.aiui.activity.tools;

import android.widget.TextView;
import com.dradato.playlet.aiui.activity.BaseActivity;
import com.dradato.playlet.R;

/**
 * The novel/meme to film screen: a title bar with back and title; it keeps the extra it is given.
 */
public class NovelFilmActivity extends BaseActivity {

    /** Extra "key" of the caller (1 from the home and tools menus). */
    int type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_named_screen;
    }

    @Override
    protected void initView() {
        setupTransparentStatusBar(findViewById(R.id.m_root_ll));
        findViewById(R.id.m_back_iv).setOnClickListener(v -> finish());
        type = getIntent().getIntExtra("key", 0);
        ((TextView) findViewById(R.id.m_title_tv)).setText("表情包推文");
    }
}
