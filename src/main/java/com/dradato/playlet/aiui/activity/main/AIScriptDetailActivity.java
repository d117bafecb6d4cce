/*
 * Shows a title bar whose back button closes the screen and whose title is the string passed to
 * start.
 */
package com.dradato.playlet.aiui.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import com.dradato.playlet.aiui.activity.BaseActivity;
import com.dradato.playlet.R;

/**
 * The AI script detail screen: a title bar with back and the title it is given.
 */
public class AIScriptDetailActivity extends BaseActivity {

    /**
     * Callers should open the screen through this method, because initView reads its title from
     * the "title" extra set here. A missing extra leaves the title empty.
     */
    public static void start(Activity activity, String title) {
        Intent intent = new Intent(activity, AIScriptDetailActivity.class);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_named_screen;
    }

    @Override
    protected void initView() {
        setupTransparentStatusBar(findViewById(R.id.m_root_ll));
        findViewById(R.id.m_back_iv).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.m_title_tv)).setText(getIntent().getStringExtra("title"));
    }
}
