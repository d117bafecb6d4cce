/*
 * Hosts a one-tab pager whose only page is a MaterialFragment created with argument 1, under a
 * sliding tab strip titled from tabTitles. initView fills the fragment list, hands it to
 * ExamplePagerAdapter, attaches the adapter to the ViewPager and only then links the tab strip to
 * the pager. Back, pause, resume and destroy are routed through GSYVideoManager, so a video shown
 * in a page follows the activity's lifecycle.
 */
package com.dradato.playlet.aiui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.dradato.playlet.R;
import com.dradato.playlet.aiui.adapter.ExamplePagerAdapter;
import com.dradato.playlet.aiui.fragment.MaterialFragment;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;

public class LocalMaterialActivity extends BaseActivity {

    @BindView(R.id.title_layout)
    LinearLayout mTitleLayout;
    @BindView(R.id.m_slide_tab)
    SlidingTabLayout mSlideTab;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    /**
     * One title per fragment: the tab strip pairs titles with pager pages by position, so this
     * array and fragments must stay the same length.
     */
    private String[] tabTitles = {"素材库"};
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ExamplePagerAdapter pagerAdapter;
    public static void start(Context context) {
        Intent intent = new Intent(context, LocalMaterialActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_material;
    }

    @Override
    protected void initView() {
        adaptStatusBar(mTitleLayout);
        MaterialFragment materialFragment = MaterialFragment.newInstance(1);
        fragments.add(materialFragment);
        pagerAdapter = new ExamplePagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setCurrentItem(0);
        // Linked last, so the pager already has its adapter and page count when the strip builds
        // its tabs.
        mSlideTab.setViewPager(mViewPager, tabTitles);
    }

    @Override
    public void onBackPressed() {
        // When a video is in full-window mode, back only leaves that mode and the activity stays
        // open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Destroy, pause and resume are each forwarded to GSYVideoManager after the superclass has
     * run.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();

    }
}
