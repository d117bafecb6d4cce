/*
 * Shows a screen titled "消耗记录" under an immersive status bar and places an ExpendRecordsFragment
 * into the content_fl container.
 */
package com.dradato.playlet.aiui.activity.main;

import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.dradato.playlet.databinding.ExpendRecordBinding;
import com.dradato.playlet.R;
import com.dradato.playlet.aiui.activity.BaseVBActivity;
import com.dradato.playlet.aiui.fragment.ExpendRecordsFragment;

public class ExpendRecordActivity extends BaseVBActivity<ExpendRecordBinding> {

    LinearLayout contentLayout;
    private ExpendRecordsFragment recordsFragment;

    @Override
    protected void initView() {
        ImmersionBar.with(this).titleBar(getBinding().layout.root).statusBarDarkFont(true).navigationBarDarkIcon(true).init();
        setupToolbar();
        showTitle("消耗记录");

        FragmentManager fm = getSupportFragmentManager();
        // Reuses a fragment already registered under this tag, as when the fragment manager
        // restores one, and creates a new one otherwise; replacing with the same tag keeps one
        // instance in the container.
        recordsFragment = (ExpendRecordsFragment) fm.findFragmentByTag("ExpendRecordsFragment");
        if (recordsFragment == null) {
            recordsFragment = new ExpendRecordsFragment();
        }
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.content_fl, recordsFragment, "ExpendRecordsFragment");
        ft.commit();
    }

}
