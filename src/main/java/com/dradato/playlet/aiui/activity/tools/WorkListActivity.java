/*
 * Shows a titled "my works" screen with an ad and a fragment chosen by the int extra "key". A
 * value of 0, or a missing intent or extra, selects WorkVideoRemoveSubtitlesFragment; any other
 * value selects WorkListFragment under the tag "WorkVideoSecondCreationFragment". In both cases
 * the fragment manager is searched by tag first, so an instance restored after recreation is
 * reused. replace then puts the chosen fragment into the content container.
 */
package com.dradato.playlet.aiui.activity.tools;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.dradato.playlet.R;
import com.dradato.playlet.aiui.extract.AudioBaseActivity;
import com.dradato.playlet.aiui.fragment.WorkVideoRemoveSubtitlesFragment;
import com.dradato.playlet.aiui.fragment.WorkListFragment;

/**
 * @Description: 我的作品
 */
public class WorkListActivity extends AudioBaseActivity {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;

    private Fragment fragment;
    private String fragmentTag = "WorkVideoRemoveSubtitlesFragment";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_remove_watermark_from_link;
    }

    @Override
    protected void initView() {
        initStatusBar(mRootLl);
        mTitleTv.setText("我的作品");
        // The default 0 also covers a missing intent, so the subtitle-removal list is shown unless
        // another value is passed.
        int typeValue = 0;
        Intent intent = getIntent();
        if (intent != null) {
            typeValue = intent.getIntExtra("key", 0);
        }
        showAd();
        FragmentManager fm = getSupportFragmentManager();
        if (typeValue == 0) {
            fragmentTag = "WorkVideoRemoveSubtitlesFragment";
            fragment = fm.findFragmentByTag(fragmentTag);
            if (fragment == null) {
                fragment = new WorkVideoRemoveSubtitlesFragment();
            }
        } else {
            // This tag, not the class name, is what the lookup matches, so the same string must be
            // used wherever this fragment is looked up.
            fragmentTag = "WorkVideoSecondCreationFragment";
            fragment = fm.findFragmentByTag(fragmentTag);
            if (fragment == null) {
                fragment = new WorkListFragment();
            }
        }

        // The same replace runs for either branch, so only one works fragment is in the container
        // at a time.
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.content_fl, fragment, fragmentTag);
        transaction.commit();
    }

}
