/*
 * Shows a centered progress dialog made of a message, a percent label and a progress bar, advanced
 * by a Handler tick loop through up to three message stages. startProgress posts one tick. Each
 * tick adds 1, updates the bar and the label, and reschedules itself until the bar reaches its
 * max, then may advance the stage and restart from 0. dismiss resets the stage, the progress, the
 * labels and the pending ticks so the dialog can be reused. The views are created in onCreate, so
 * ticks and dismiss need the dialog to have been shown once.
 */
package com.dradato.playlet.aiui.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenvero.common.handler.MainHandler;
import com.dradato.playlet.R;

public class LoadingDialog extends AlertDialog implements MainHandler {
    Context context;
    private ProgressBar progressBar;
    private TextView messageText,percentText;
    private boolean showMessage = true;
    private int progress = 0;
    private int stage = 0;
    private String message = "生成中,请稍后";
    private String[] stages = new String[]{"生成中,请稍后", "优化中,请稍后", "合并中,请稍后"};
    private static final int DEFAULT_STEP = 1;
    /**
     * This field is static, so a mode set on one instance changes the tick interval of every
     * LoadingDialog. Modes 0, 1 and 2 give 60, 600 and 1000 ms, and any other mode keeps the
     * previous interval.
     */
    private static int delayMillis = 60;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.Loading_Layout);
        this.context = context;
    }
    public LoadingDialog(@NonNull Context context,String message) {
        super(context, R.style.Loading_Layout);
        this.context = context;
        this.message = message;
    }
    private Handler handler;
    /**
     * Each call schedules exactly one tick that re-posts itself. Calling it again while a chain is
     * pending starts a second chain, so call it once per run.
     */
    public void startProgress(final int mode) {
        if (handler == null)handler = new Handler();
        switch (mode) {
            case 0:
                delayMillis = 60;
                break;
            case 1:
                delayMillis = 600;
                break;
            case 2:
                delayMillis = 1000;
                break;
        }

        handler.postDelayed(new Runnable() {
            @SuppressLint({"SetTextI18n", "DefaultLocale"})
            @Override
            public void run() {
                progress += DEFAULT_STEP;

                // In mode 2 progress is pinned at 99 and the dialog becomes cancelable. If the bar
                // max is above 99, the run never reaches the stage switch and keeps ticking every
                // 1000 ms until dismiss.
                if (mode==2&&progress>=99){
                    progress = 99;
                    setCancelable(true);
                }

                progressBar.setProgress(progress);
                percentText.setText(String.format("%d%%",progress));

                if (progress < progressBar.getMax()) {
                    startProgress(mode);
                } else {
                    // 当mode小于最大阶段时，更新阶段并重新开始进度
                    if (mode < stages.length - 1) { // 确保还有下一个阶段可以显示
                        stage++; // 注意这里更新了stage的值
                        messageText.setText(stages[stage]); // 使用更新后的stage值
                        progress = 0;
                        progressBar.setProgress(progress);
                        startProgress(stage); // 使用更新后的stage值重新开始进度
                    }
                    // 当mode等于最大阶段时，进度完成，不再重新开始
                }
            }
        }, delayMillis);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        stage = 0;
        progress = 0;
        // messageText, progressBar and percentText come from onCreate, so this reset assumes the
        // dialog has been created.
        messageText.setText(stages[0]);
        progressBar.setProgress(progress);
        percentText.setText(String.format("%d%%",progress));
        // Clearing all callbacks stops the tick chain. Without it, a pending tick would keep
        // advancing the bar of the hidden dialog.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        cancelAll();
    }

    public void hideIfShowing(){
        if (isShowing())dismiss();
    }

    /**
     * Shows only when not already showing, then after 10 000 ms calls setCancelable(false). That
     * call overrides a setCancelable(true) made by a mode 2 run.
     */
    public void showLoading() {
        if (!isShowing()) {
            show();
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    setCancelable(false);
                }
            },10 * 1000);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.IOSAnimStyle);
            window.setGravity(Gravity.CENTER);
            // The views are looked up from the window right after its content view is set, and the
            // constructor message is applied here.
            window.setContentView(R.layout.dialog_loading2);
            messageText = window.findViewById(R.id.txt_info);
            percentText = window.findViewById(R.id.progress_tv);
            progressBar = window.findViewById(R.id.progress_bar);
            if (!showMessage) messageText.setVisibility(View.GONE);
            messageText.setText(message);
        }
        setCancelable(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Before the first show messageText is null, so the new text is dropped and onCreate displays
     * the constructor message instead.
     */
    public void updateMessage(String message) {
        if (messageText != null) messageText.setText(message);
        if (!isShowing()) show();
    }

    /**
     * The flag is read only in onCreate, so this has effect only if called before the dialog is
     * first shown.
     */
    public void disableMessage() {
        showMessage = false;
    }

    private void init() {}
}
