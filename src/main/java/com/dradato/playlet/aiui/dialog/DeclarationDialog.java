/*
 * Static helpers that build and show AlertDialogs on an Activity. Each first checks through usable
 * that the activity is not null, finishing or destroyed, and returns silently otherwise. Confirm
 * dialogs route their two buttons to a ConfirmListener. The intensity dialog keeps a 1-to-10 value
 * in SPUtils through a zero-based SeekBar, and the mode dialog lists titles from DataManager and
 * leaves dismissing to its listener.
 */
package com.dradato.playlet.aiui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dradato.playlet.R;
import com.dradato.playlet.billing.callback.IntensityListener;
import com.dradato.playlet.billing.callback.ModeSelectListener;
import com.dradato.playlet.billing.listener.SaveActionListener;
import com.dradato.playlet.data.DataManager;
import com.dradato.playlet.network.bean.TextBean;
import com.dradato.playlet.utils.SPUtils;

import java.util.List;

/**
 * The app's small dialogs: the declaration (disclaimer), notices, confirmations, saving a video,
 * the rewrite intensity and the creation mode.
 */
public class DeclarationDialog {

    /** The app's declaration (disclaimer), with one button. */
    public static void show(Activity activity) {
        // An Activity that is finishing or destroyed cannot host a new window, so nothing is
        // shown.
        if (!usable(activity)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.core_declaration_title)
                .setMessage(R.string.core_declaration)
                .setPositiveButton(R.string.core_got_it, null)
                .show();
    }

    /** Confirm / cancel on message. */
    public static void show(Activity activity, DialogListener.ConfirmListener listener, String message) {
        // Delegates with a null title, so only the message and the two buttons appear.
        show(activity, null, message, activity.getString(R.string.OK), activity.getString(R.string.core_cancel), listener);
    }

    public static void show(Activity activity, String title, String message, String confirm, String cancel,
                            DialogListener.ConfirmListener listener) {
        if (!usable(activity)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(confirm, (dialog, which) -> {
                    // A null listener is allowed; the buttons then only close the dialog.
                    if (listener != null) {
                        listener.onConfirm();
                    }
                })
                .setNegativeButton(cancel, (dialog, which) -> {
                    if (listener != null) {
                        listener.onCancel();
                    }
                })
                .show();
    }

    public static void showConfirmDialog(Activity activity, String title, String message, String confirm, String cancel,
                                         DialogListener.ConfirmListener listener) {
        show(activity, title, message, confirm, cancel, listener);
    }

    /** Offers to save the finished video to the gallery. */
    public static void showSaveVideoDialog(Activity activity, String videoPath, SaveActionListener listener) {
        if (!usable(activity)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.core_video_done)
                .setMessage(activity.getString(R.string.core_save_video, videoPath))
                .setNegativeButton(R.string.core_cancel, null)
                .setPositiveButton(R.string.core_save, (dialog, which) -> listener.onConfirm())
                .show();
    }

    /**
     * Rewrite intensity 1..10: OK saves it and reports it; reset stores the default and lets the
     * caller show the stored value again.
     */
    public static void showIntensityDialog(Activity activity, IntensityListener listener) {
        if (!usable(activity)) {
            return;
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 20 dp in pixels, e.g. 60 on a screen with density 3.
        int pad = (int) (20 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, 0);
        TextView value = new TextView(activity);
        value.setGravity(Gravity.CENTER);
        value.setTextSize(18);
        SeekBar seekBar = new SeekBar(activity);
        seekBar.setId(R.id.core_intensity_seek_bar);
        // Progress 0..9 maps to intensity 1..10 by adding one.
        seekBar.setMax(9);
        int current = SPUtils.getRewriteIntensity();
        // The stored intensity minus one, clamped into 0..9: a stored 0 or a negative value shows
        // as 1, a stored 15 as 10.
        seekBar.setProgress(Math.max(0, Math.min(9, current - 1)));
        value.setText(String.valueOf(seekBar.getProgress() + 1));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar s, int progress, boolean fromUser) {
                // Updates the number above the bar while dragging, one-based like the stored
                // value.
                value.setText(String.valueOf(progress + 1));
            }

            @Override
            public void onStartTrackingTouch(SeekBar s) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar s) {
            }
        });
        layout.addView(value);
        layout.addView(seekBar);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.core_rewrite_intensity)
                .setView(layout)
                .setNeutralButton(R.string.core_reset, (dialog, which) -> {
                    // Reset ignores the bar's position and reports no value.
                    SPUtils.setRewriteIntensity(SPUtils.DEFAULT_REWRITE_INTENSITY);
                    listener.onReset();
                })
                .setNegativeButton(R.string.core_cancel, null)
                .setPositiveButton(R.string.OK, (dialog, which) -> {
                    // Example: progress 6 stores and reports 7. Cancel stores nothing.
                    int intensity = seekBar.getProgress() + 1;
                    SPUtils.setRewriteIntensity(intensity);
                    listener.onIntensityChanged(intensity);
                })
                .show();
    }

    /**
     * Lists the creation modes; OK reports the chosen position (-1 when none) with the dialog,
     * which stays open until the listener dismisses it.
     */
    public static void showModeDialog(Activity activity, ModeSelectListener listener) {
        if (!usable(activity)) {
            return;
        }
        List<TextBean> types = DataManager.getInstance().getCreationTypes();
        // Titles are copied in list order, so the reported index is a position in
        // getCreationTypes.
        String[] names = new String[types.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = types.get(i).title;
        }
        // A one-element array so the lambdas can write the choice; it stays -1 until a row is
        // tapped, since the list starts with no checked item.
        final int[] selected = {-1};
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.core_choose_mode)
                .setSingleChoiceItems(names, -1, (d, which) -> selected[0] = which)
                .setNegativeButton(R.string.core_cancel, null)
                .setPositiveButton(R.string.OK, null)
                .create();
        // The positive button gets its own click handler, which keeps a tap from closing the
        // dialog. The button exists only once the dialog is shown, hence the show listener.
        dialog.setOnShowListener(d -> dialog.getButton(Dialog.BUTTON_POSITIVE)
                .setOnClickListener(v -> listener.onModeSelected(dialog, selected[0])));
        dialog.show();
    }

    private static boolean usable(Activity activity) {
        // The null check comes first so no method is called on a null activity.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
