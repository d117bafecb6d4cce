/*
 * Shows a titled screen with an ad and places one WorkFragment in the content container. The
 * fragment manager is searched by tag first, so a fragment that already exists, for example after
 * the activity is recreated, is reused instead of duplicated. replace then puts whichever instance
 * was found or created into the container.
 */
package com.dradato.playlet.aiui.activity.tools;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.dradato.playlet.R;
import com.dradato.playlet.aiui.extract.AudioBaseActivity;
import com.dradato.playlet.aiui.fragment.WorkFragment;

/**
 * @Description: 我的作品
 */
public class WorkActivity extends AudioBaseActivity {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;

    /**
     * Holds either the fragment found under fragmentTag or a new one, set in initView.
     */
    private Fragment fragment;
    private String fragmentTag = "WorkFragment";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work;
    }

    @Override
    protected void initView() {
        initStatusBar(mRootLl);
        mTitleTv.setText("我的作品");
        showAd();
        FragmentManager fm = getSupportFragmentManager();
        fragmentTag = "WorkFragment";
        // Lookup by tag returns a fragment that was restored, so a second copy is not added.
        fragment = fm.findFragmentByTag(fragmentTag);
        if (fragment == null) {
            fragment = new WorkFragment();
        }
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.content_fl, fragment, fragmentTag);
        transaction.commit();
    }

}
