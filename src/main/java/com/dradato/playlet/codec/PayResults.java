package com.dradato.playlet.codec;

import android.app.Activity;

import com.xiaomi.gamecenter.appjoint.OnPayProcessListener;

/**
 * Hands a pay helper's outcome to the paying screen in the codes the screens already handle
 * (OnPayProcessListener: -4000 failed, -4002 bad parameters, -4005 cancelled).
 */
final class PayResults {

    private PayResults() {
    }

    static void report(Activity activity, int code, String message) {
        if (activity instanceof OnPayProcessListener && !activity.isFinishing()) {
            ((OnPayProcessListener) activity).finishPayProcess(code, message);
        }
    }
}
