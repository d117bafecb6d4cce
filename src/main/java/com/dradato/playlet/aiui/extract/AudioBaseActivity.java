package com.dradato.playlet.aiui.extract;

import com.dradato.playlet.aiui.activity.BaseActivity;

/**
 * Base of the works screens (WorkActivity, WorkListActivity): a BaseActivity that also offers
 * the works pages' ad slot.
 */
public abstract class AudioBaseActivity extends BaseActivity {

    /**
     * The works pages carried an ad; no ad service is part of this build, so nothing is shown.
     */
    protected void showAd() {
    }
}
