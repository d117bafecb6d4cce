/*
 * Wraps a ZLoadingDialog spinner configured with a hint text, a blue colour and a dark translucent
 * backdrop, and exposes show, dismiss and hint updates. Back presses and outside touches cannot
 * close it. The View.OnClickListener handed to the builder dismisses the spinner and then calls
 * LoadingCallback.onCancel. showProgress and noopOnUi cast the constructor's Context to Activity
 * in order to reach the UI thread, so that Context must be an Activity.
 */
package com.dradato.playlet.aiui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

public class LoadingController{
    private LoadingCallback callback;
    private ZLoadingDialog loadingView;
    private Context context;
    private Dialog dialog;

    public LoadingController(Context context, String message,LoadingCallback callback) {
        this.context = context;
        this.callback = callback;
        loadingView = new ZLoadingDialog(context);
        loadingView.setLoadingBuilder(Z_TYPE.CIRCLE_CLOCK) //设置样式
                .setLoadingColor(Color.parseColor("#3A9FFB"))//颜色
                .setHintText(message) //文字
                .setHintTextSize(16f)//字体大小
                .setDurationTime(0.5)
                .setCancelable(false)
                .setDialogBackgroundColor(Color.parseColor("#cc111111"))//设置背景颜色
                .〇〇0〇Oo8(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        // The callback is optional, so it is null-checked. onCancel runs after
                        // dismiss, and onShow is never invoked by this class.
                        if (callback!=null)callback.onCancel();
                    }
                })
        ;
        loadingView.setCanceledOnTouchOutside(false);
        loadingView.setCancelable(false);
        loadingView.setHintTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * Runs on a new background thread. It waits 1500 ms, then calls showProgress with 0 through
     * 100 every 65 ms, so 101 steps take about 6.6 s. An interrupt ends the loop and only prints
     * the stack trace.
     */
    private void startFakeProgress() {
        Runnable progressTicker = new Runnable() {
            public void run() {
                try {
                    Thread.sleep(1500);
                    for (int i = 0; i <= 100; i++) {
                        Thread.sleep(65);
                        showProgress(i);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        };
        new Thread(progressTicker).start();
    }

    public void dismiss() {
        loadingView.dismiss();
    }

    /**
     * Posts an empty runnable to the UI thread, and the cast throws ClassCastException if the
     * Context is not an Activity.
     */
    public void noopOnUi() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    public void setMessage(String message) {
        loadingView.setHintText(message);
    }

    public void showProgress(final int percent) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Values below 99 show as a percentage, so 42 gives 处理中42%, while 99 and 100 both
                // switch to the fixed second text.
                if (percent < 99) {
                    loadingView.setHintText("处理中" + percent + "%");
                } else {
                    loadingView.setHintText("即将完成。。。");
                }
            }
        });

    }

    public void show() {
        loadingView.show();
    }

    public interface LoadingCallback{
        void onShow();
        void onCancel();
    }
}
