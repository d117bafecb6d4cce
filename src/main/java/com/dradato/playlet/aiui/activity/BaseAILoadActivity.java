package com.dradato.playlet.aiui.activity;

/**
 * Base of the AI writing screens (template creators); everything comes from BaseActivity.
 */
public abstract class BaseAILoadActivity extends BaseActivity {
}
