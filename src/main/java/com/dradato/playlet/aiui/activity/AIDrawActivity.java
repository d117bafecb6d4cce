/*
 * Screen with two tabs that switch between a text-to-image page and an image-to-image page in one
 * container. Each page is created the first time it is shown and afterwards only shown or hidden,
 * so it keeps its state.
 */
package com.dradato.playlet.aiui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dradato.playlet.R;
import com.dradato.playlet.aiui.fragment.AiDrawImageToImageFragment;
import com.dradato.playlet.aiui.fragment.AiDrawTextToImageFragment;

/**
 * The drawing screen opened by the AI painting tab's draw button: two tabs, text-to-image (shown
 * first) and image-to-image, each page kept once made.
 */
public class AIDrawActivity extends BaseActivity {

    /**
     * Fragment tags, indexed like the tabs; a page is found again by its tag.
     */
    private static final String[] TAGS = {"AiDrawTextToImageFragment", "AiDrawImageToImageFragment"};

    private TextView[] tabs;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_draw;
    }

    @Override
    protected void initView() {
        initStatusBar(findViewById(R.id.m_root_ll));
        findViewById(R.id.m_back_iv).setOnClickListener(v -> finish());
        tabs = new TextView[]{findViewById(R.id.text_to_image_tv), findViewById(R.id.image_to_image_tv)};
        for (int i = 0; i < tabs.length; i++) {
            // A copy of the index, because the lambda needs an effectively final value.
            int page = i;
            tabs[i].setOnClickListener(v -> showPage(page));
        }
        showPage(0);
    }

    private void showPage(int page) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Example: picking page 1 after page 0 finds page 0 and hides it, then finds no page 1 and
        // adds it under its tag.
        for (int i = 0; i < TAGS.length; i++) {
            Fragment fragment = fm.findFragmentByTag(TAGS[i]);
            tabs[i].setSelected(i == page);
            tabs[i].setBackgroundResource(i == page ? R.drawable.rect_white_7 : R.color.transparent);
            if (i == page) {
                if (fragment == null) {
                    fragment = i == 0 ? AiDrawTextToImageFragment.newInstance(null) : new AiDrawImageToImageFragment();
                    transaction.add(R.id.content_fl, fragment, TAGS[i]);
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        // commitNow applies the change at once, so the next findFragmentByTag already sees a page
        // that was just added.
        transaction.commitNow();
    }
}
