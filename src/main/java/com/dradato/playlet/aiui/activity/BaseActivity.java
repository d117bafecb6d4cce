package com.dradato.playlet.aiui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dradato.baseutils.utils.ToastUtils;
import com.dradato.playlet.aiui.dialog.LoadingController;
import com.dradato.playlet.contract.CoinExchangeListener;
import com.fenvero.common.handler.MainHandler;
import com.gyf.immersionbar.ImmersionBar;

import butterknife.ButterKnife;

/**
 * Base of the app's screens: sets the layout of getLayoutId(), binds the ButterKnife fields, then
 * calls initView(). Gives the status-bar fit, a shared loading dialog, toasts and main-thread
 * posting.
 */
public abstract class BaseActivity extends AppCompatActivity implements CoinExchangeListener, MainHandler {

    protected LoadingController loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContentView();
        initView();
    }

    /** Sets the content view and binds the annotated fields. */
    protected void setupContentView() {
        setContentView(getLayoutId());
        ButterKnife.bind(this);
    }

    // ---- status bar ----

    /** Transparent status bar with view pushed below it, dark icons. */
    protected void initStatusBar(View view) {
        initStatusBar(view, true, true);
    }

    protected void initStatusBar(View view, boolean isDarkFont, boolean keyboardEnable) {
        ImmersionBar.with(this)
                .titleBar(view)
                .statusBarDarkFont(isDarkFont)
                .navigationBarDarkIcon(isDarkFont)
                .keyboardEnable(keyboardEnable)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
    }

    protected void setupTransparentStatusBar(View view) {
        initStatusBar(view);
    }

    protected void adaptStatusBar(View view) {
        initStatusBar(view);
    }

    // ---- loading dialog ----

    /** Shows the loading dialog with message (from any thread); a second call updates the text. */
    public void showLoading(String message) {
        runOnUiThread(() -> {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            if (loadingDialog == null) {
                loadingDialog = new LoadingController(this, message, new LoadingController.LoadingCallback() {
                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            } else {
                loadingDialog.setMessage(message);
            }
            loadingDialog.show();
        });
    }

    public void hideLoading() {
        runOnUiThread(() -> {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        });
    }

    public void dismissLoading() {
        hideLoading();
    }

    // ---- toasts ----

    public void showSuccessToast(String text) {
        ToastUtils.show(this, text);
    }

    public void showToastRes(int resId) {
        ToastUtils.show(this, getString(resId));
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        cancelAll();
        super.onDestroy();
    }
}
