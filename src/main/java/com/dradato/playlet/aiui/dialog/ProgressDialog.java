/*
 * Builds a non-cancelable overlay dialog in code: a rounded, translucent dark panel holding a
 * spinner and a centred white label. Every entry point ends in show or close. Both run their work
 * on the UI thread when the context is an Activity, and inline otherwise. show replaces the label
 * text on every call, so repeated calls update a dialog that is already up, and it skips opening
 * the dialog once the Activity is finishing.
 */
package com.dradato.playlet.aiui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dradato.playlet.R;

/**
 * Non-cancelable dialog with a spinner and a progress text ("上传中:40%"). Each show/update call
 * sets the text and shows the dialog if it is not up; close/dismissDialog take it down.
 */
public class ProgressDialog {

    private final Context context;
    private final Dialog dialog;
    private final TextView textView;

    public ProgressDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        // Neither the back key nor a touch outside dismisses it, so close or dismissDialog are the
        // only ways to take it down.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Sizes are given in dp and scaled by density; for example, at density 3.0 the padding is
        // 60 px and the corner radius 30 px.
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int pad = (int) (20 * density);
        layout.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        // ARGB 0xCC111111 is a near-black fill at alpha 0xCC of 0xFF, about 80% opaque.
        bg.setColor(0xCC111111);
        bg.setCornerRadius(10 * density);
        layout.setBackground(bg);
        layout.addView(new ProgressBar(context));
        textView = new TextView(context);
        textView.setId(R.id.core_progress_text);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, (int) (10 * density), 0, 0);
        layout.addView(textView);
        dialog.setContentView(layout);
        // getWindow can return null; the transparent window background lets the rounded panel show
        // its own corners instead of the default dialog frame.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    public void show(String text) {
        onUi(() -> {
            textView.setText(text);
            // The text is set even when the Activity is finishing; only opening the dialog is
            // skipped then.
            if (!dialog.isShowing() && usable()) {
                dialog.show();
            }
        });
    }

    /**
     * showMessage, showProgress and setProgressText all just call show.
     */
    public void showMessage(String text) {
        show(text);
    }

    public void showProgress(String text) {
        show(text);
    }

    public void setProgressText(String text) {
        show(text);
    }

    /**
     * Read directly rather than through onUi, so it reports the state at call time, before any
     * queued show or close has run.
     */
    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void close() {
        onUi(() -> {
            // Guarded so that closing a dialog that is not showing does nothing.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        });
    }

    public void dismissDialog() {
        close();
    }

    /**
     * A non-Activity context always counts as usable; an Activity counts only while it is not
     * finishing.
     */
    private boolean usable() {
        return !(context instanceof Activity) || !((Activity) context).isFinishing();
    }

    private void onUi(Runnable r) {
        // runOnUiThread runs r at once when already on the UI thread and posts it otherwise.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(r);
        } else {
            r.run();
        }
    }
}
