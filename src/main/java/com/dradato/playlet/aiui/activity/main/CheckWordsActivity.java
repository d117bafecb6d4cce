/*
 * Shows only a title bar with a fixed sensitive-word-check title and a back button that finishes
 * the activity. The shared named-screen layout supplies both views.
 */
package com.dradato.playlet.aiui.activity.main;

import android.widget.TextView;
import com.dradato.playlet.aiui.activity.BaseActivity;
import com.dradato.playlet.R;

/**
 * The sensitive-word check screen: a title bar with back and title.
 */
public class CheckWordsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_named_screen;
    }

    @Override
    protected void initView() {
        setupTransparentStatusBar(findViewById(R.id.m_root_ll));
        findViewById(R.id.m_back_iv).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.m_title_tv)).setText("敏感词检测");
    }
}
