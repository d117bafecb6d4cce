/*
 * Hosts one of three drawing fragments in content_fl, chosen by the int "key" extra. A value of 0
 * opens text-to-image seeded with the AiDrawInfo2 under "key2", and 1 opens image-to-image. Any
 * other value opens the year-end text-to-image fragment, built from the "key3" and "key4" lists,
 * with the "KEY_TITLE" title. Each branch first looks for a fragment already registered under its
 * tag and creates one only if none exists, then replaces the container with it.
 */
package com.dradato.playlet.aiui.activity;

import android.content.Intent;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.dradato.playlet.R;
import com.dradato.playlet.aiui.fragment.AiDrawImageToImageFragment;
import com.dradato.playlet.aiui.fragment.AiDrawTextToImageFragment;
import com.dradato.playlet.aiui.fragment.AiDrawTextToImageYearEndFragment;
import com.dradato.playlet.databinding.SoleActivityBinding;
import com.dradato.playlet.network.bean.AiDrawInfo2;

import java.util.ArrayList;

/**
 * 通用的文生图 + 图生图 通用界面
 */
public class AIDrawSoleActivity extends BaseVBActivity<SoleActivityBinding> {

    private Fragment currentFragment;

    @Override
    protected void initView() {
        // titleBar keeps the title layout clear of the status bar, and keyboardEnable with
        // ADJUST_RESIZE resizes the window when the soft keyboard opens.
        ImmersionBar.with(this)
                .titleBar(getBinding().titleLayout.statusBarView)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();

        Intent intent = getIntent();
        String title = intent.getStringExtra("KEY_TITLE");
        int key = intent.getIntExtra("key", 0);
        AiDrawInfo2 drawInfo = intent.getParcelableExtra("key2");

        ArrayList calls = intent.getParcelableArrayListExtra("key3");
        ArrayList counts = intent.getParcelableArrayListExtra("key4");
        initTitle();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (key == 0) {
            setTitleText("文生图");
            // Reusing a fragment found by tag, such as one restored after the activity was
            // recreated, avoids building a second copy.
            currentFragment = fm.findFragmentByTag("AiDrawTextToImageFragment");

            if (currentFragment == null) {
                // drawInfo is null when the caller did not pass "key2".
                currentFragment = AiDrawTextToImageFragment.newInstance(drawInfo);
            }
            transaction.replace(R.id.content_fl, currentFragment, "AiDrawTextToImageFragment");

        } else if (key == 1) {
            setTitleText("图生图");
            currentFragment = fm.findFragmentByTag("AiDrawImageToImageFragment");
            if (currentFragment == null) {
                currentFragment = new AiDrawImageToImageFragment();
            }
            transaction.replace(R.id.content_fl, currentFragment, "AiDrawImageToImageFragment");
        } else {
            // Only this branch uses the "KEY_TITLE" extra and swaps in the year-end title
            // background.
            setTitleText(title);
            //设置背景
            getBinding().titleContainer.setBackgroundResource(R.mipmap.bg_title_year_end);
            currentFragment = fm.findFragmentByTag("AiDrawTextToImageYearEndFragment");
            if (currentFragment == null) {
                currentFragment = AiDrawTextToImageYearEndFragment.newInstance(calls, counts);
            }
            transaction.replace(R.id.content_fl, currentFragment, "AiDrawTextToImageYearEndFragment");
        }
        // Nothing appears in content_fl until this commit applies the replace.
        transaction.commit();
    }
}
