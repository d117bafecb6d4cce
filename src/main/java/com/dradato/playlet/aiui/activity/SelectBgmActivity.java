package com.dradato.playlet.aiui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import com.dradato.playlet.R;
import com.dradato.playlet.aiui.fragment.MusicFragment;

/**
 * The background music choice screen: title bar with back and title over the music catalogue
 * ({@link MusicFragment}) of the caller's type.
 */
public class SelectBgmActivity extends BaseActivity {

    /** Extra "key" of the caller (1 from the video second-creation screen). */
    int type;

    /** Opens the screen with the caller's type in extra "key". */
    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, SelectBgmActivity.class);
        intent.putExtra("key", type);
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
        type = getIntent().getIntExtra("key", 0);
        ((TextView) findViewById(R.id.m_title_tv)).setText("背景音乐");
        getSupportFragmentManager().beginTransaction().add(R.id.m_root_ll, MusicFragment.newInstance(type)).commit();
    }
}
