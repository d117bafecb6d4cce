package com.dradato.playlet.utils;

import android.app.Activity;

import com.dradato.playlet.R;
import com.dradato.playlet.billing.TextChecker;
import com.fenvero.common.callback.ResultCallback;


/**
 * Checks a tweet's text with the moderation service before it is sent for generation. Results
 * come back on the main thread: onSuccess(text) when it passes; otherwise a tip and
 * onFailed("1", flagged words) or onFailed("2", reason) when the check itself failed.
 */
public class SensitivityCheckUtils {

    /**
     * @param textOnly true when the tweet is made from the text alone (no picked media); the text
     *                 is checked either way
     */
    public static void tweetSensitivityCheck(Activity activity, String text, boolean textOnly, ResultCallback callback) {
        new TextChecker(activity).checkContent(text, (code, words, bannedWord) -> activity.runOnUiThread(() -> {
            if (code == 0) {
                callback.onSuccess(text);
            } else if (code == 1) {
                Utils.showTip(activity, activity.getString(R.string.core_sensitive_words, bannedWord),
                        activity.getString(R.string.core_cancel), activity.getString(R.string.core_got_it), null);
                callback.onFailed("1", bannedWord);
            } else {
                String reason = activity.getString(R.string.core_check_failed);
                com.dradato.baseutils.utils.ToastUtils.show(activity, reason);
                callback.onFailed("2", reason);
            }
        }));
    }
}
