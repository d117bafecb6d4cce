// Stand-in for ZLoading (com.zyao89:zloading, not on Maven Central): a loading dialog with a spinner
// and a hint text, configured through the builder calls LoadingController makes. The hint text can
// be changed while the dialog shows. 〇〇0〇Oo8 (a click listener on the dialog's content) is kept under
// the name the app calls: ZLoading has no such setter to name it by.
package com.zyao89.view.zloading;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ZLoadingDialog {
    private final Context context;
    private Dialog dialog;
    private TextView hintView;
    private Z_TYPE type = Z_TYPE.CIRCLE_CLOCK;
    private int loadingColor = Color.WHITE;
    private String hintText = "";
    private float hintTextSize = 14f;
    private int hintTextColor = Color.WHITE;
    private double durationTime = 1.0;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private int dialogBackgroundColor = Color.TRANSPARENT;
    private View.OnClickListener clickListener;

    public ZLoadingDialog(Context context) {
        this.context = context;
    }

    /** Loading style. */
    public ZLoadingDialog setLoadingBuilder(Z_TYPE type) {
        this.type = type;
        return this;
    }

    /** Spinner colour. */
    public ZLoadingDialog setLoadingColor(int color) {
        this.loadingColor = color;
        return this;
    }

    /** Hint text; shown at once when the dialog is up. */
    public ZLoadingDialog setHintText(String text) {
        this.hintText = text;
        if (hintView != null) {
            hintView.setText(text);
            hintView.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    /** Hint text size in sp. */
    public ZLoadingDialog setHintTextSize(float size) {
        this.hintTextSize = size;
        return this;
    }

    /** Spinner duration factor (seconds per turn). */
    public ZLoadingDialog setDurationTime(double duration) {
        this.durationTime = duration;
        return this;
    }

    /** Whether back cancels the dialog. */
    public ZLoadingDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) dialog.setCancelable(cancelable);
        return this;
    }

    /** Whether a touch outside cancels the dialog. */
    public ZLoadingDialog setCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
        if (dialog != null) dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /** Background colour of the dialog box. */
    public ZLoadingDialog setDialogBackgroundColor(int color) {
        this.dialogBackgroundColor = color;
        return this;
    }

    /** Hint text colour. */
    public ZLoadingDialog setHintTextColor(int color) {
        this.hintTextColor = color;
        if (hintView != null) hintView.setTextColor(color);
        return this;
    }

    /** Click on the dialog's content. */
    public ZLoadingDialog 〇〇0〇Oo8(View.OnClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    private Dialog create() {
        Dialog d = new Dialog(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = dp(24);
        box.setPadding(pad, pad, pad, pad);
        box.setBackgroundColor(dialogBackgroundColor);

        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        spinner.setIndeterminateTintList(ColorStateList.valueOf(loadingColor));
        box.addView(spinner, new LinearLayout.LayoutParams(dp(48), dp(48)));

        hintView = new TextView(context);
        hintView.setTextColor(hintTextColor);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, hintTextSize);
        hintView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(12);
        box.addView(hintView, lp);
        setHintText(hintText);

        if (clickListener != null) box.setOnClickListener(clickListener);
        d.setContentView(box);
        if (d.getWindow() != null) d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        d.setCancelable(cancelable);
        d.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return d;
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Shows the dialog (built on first use). */
    public void show() {
        if (dialog == null) dialog = create();
        dialog.show();
    }

    /** Dismisses the dialog if it shows. */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
