/*
 * Writes plain text to the system clipboard with a confirming toast, and reads back the first clip
 * item as text, turning every missing or empty case into null.
 */
package com.dradato.playlet.data;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.dradato.baseutils.utils.ToastUtils;
import com.dradato.playlet.BaseApplication;
import com.dradato.playlet.R;

/**
 * Copy to and read from the system clipboard.
 */
public class ClipboardHelper {

    private static final ClipboardHelper INSTANCE = new ClipboardHelper();

    public static ClipboardHelper getInstance() {
        return INSTANCE;
    }

    /** Puts text on the clipboard and says so in a toast. */
    public void copyText(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Without a clipboard service nothing is copied and no toast is shown.
        if (cm == null) {
            return;
        }
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        ToastUtils.show(context, context.getString(R.string.core_copied));
    }

    /** The clipboard's text; null when it holds none. */
    public CharSequence getClipText() {
        Context context = BaseApplication.getInstance();
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Each check guards the next call: no clip, a null clip or zero items all end in null
        // before getItemAt(0) is reached.
        if (cm == null || !cm.hasPrimaryClip() || cm.getPrimaryClip() == null
                || cm.getPrimaryClip().getItemCount() == 0) {
            return null;
        }
        CharSequence text = cm.getPrimaryClip().getItemAt(0).coerceToText(context);
        // An empty text counts as none, so callers only need to test for null.
        return text == null || text.length() == 0 ? null : text;
    }
}
