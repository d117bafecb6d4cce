/*
 * Common base for the app's fragments: lazy one-time data loading, immersive status bar setup, a
 * reusable loading dialog, toasts and error alerts. Lazy loading runs onLazyLoad only after a
 * subclass sets isPrepared and the fragment is visible, whether it becomes visible through the
 * pager hint or by being un-hidden. The loading dialog is built on the first showLoading and
 * reused afterwards. onDestroy marks the fragment destroyed and closes the dialog, and from then
 * on dismissLoading does nothing.
 */
package com.dradato.playlet.aiui.fragment;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.dradato.baseutils.utils.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.dradato.playlet.contract.CoinExchangeListener;
import com.fenvero.common.handler.MainHandler;
import com.dradato.playlet.contract.LazyLoadable;
import com.dradato.playlet.aiui.dialog.LoadingController;

public class BaseFragment extends Fragment implements CoinExchangeListener, LazyLoadable, MainHandler {

    /**
     * Subclasses set this once their views are ready; until then lazyLoad returns early.
     */
    protected boolean isPrepared = false;
    /**
     * Set only after onLazyLoad returns, so any later lazyLoad call returns early; nothing in this
     * class clears it, so the load runs once per instance.
     */
    protected boolean isDataLoaded = false;

    /**
     * Built lazily by showLoading on the UI thread and kept for reuse across calls.
     */
    protected LoadingController loadingDialog;

    public void onLazyLoad() {

    }

    /**
     * Becoming visible through the pager hint retries the lazy load, which still waits for
     * isPrepared.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    protected void lazyLoad() {
        // The fragment's user-visible hint defaults to true, so a fragment that is never driven by
        // a pager loads as soon as it is prepared.
        if (!isPrepared || !getUserVisibleHint() || isDataLoaded) {
            return;
        }
        onLazyLoad();
        isDataLoaded = true;
    }

    /**
     * Same as applyImmersionBarForView with keyboard handling turned on.
     */
    protected void applyImmersionBarDefault(View titleBarView, boolean isDarkFont) {
        applyImmersionBarForView(titleBarView, isDarkFont, true);
    }

    /**
     * Uses titleBarMarginTop for the given view, where applyImmersionBarForView uses titleBar.
     * Both tie the navigation icon colour to isDarkFont and pass the flag on to keyboardEnable.
     */
    protected void applyImmersionBar(View titleBarView, boolean isDarkFont, boolean fitSysWindows) {
        ImmersionBar.with(this)
                .titleBarMarginTop(titleBarView)
                .statusBarDarkFont(isDarkFont)
                .navigationBarDarkIcon(isDarkFont)
                .keyboardEnable(fitSysWindows)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
    }

    protected void applyImmersionBarForView(View fitsSystemWindowsView,
            boolean isDarkFont,
            boolean fitsSystemWindows) {
        ImmersionBar.with(this)
                .titleBar(fitsSystemWindowsView)
                .statusBarDarkFont(isDarkFont)
                .navigationBarDarkIcon(isDarkFont)
                .keyboardEnable(fitsSystemWindows)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
    }

    protected void applyImmersionBarTitle(View fitsSystemWindowsView) {
        applyImmersionBarDefault(fitsSystemWindowsView, true);
    }

    protected void setStatusBarMode(View view, boolean darkFont) {
        applyImmersionBar(view, darkFont, true);
    }

    public void showLoading(String message) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // 在UI线程显示加载框
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The first call builds the dialog with empty callbacks; later calls only swap the
                // message, so the same dialog instance is shown again.
                if (loadingDialog == null) {
                    loadingDialog = new LoadingController(activity, message, new LoadingController.LoadingCallback() {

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
            }
        });
    }

    public void dismissLoading() {
        // Skipped after onDestroy, which has dismissed the dialog already.
        if (loadingDialog != null && !isDestroyed) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.dismiss();
                }
            });
        }
    }

    /**
     * Package-private flag, set only in onDestroy and read by dismissLoading and
     * isDestroyedOrDetached.
     */
    boolean isDestroyed;

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroyed = true; // 标记已销毁
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * True once the fragment has been detached from its activity or onDestroy has run.
     */
    public boolean isDestroyedOrDetached() {

        return isDetached() || isDestroyed;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment again retries the lazy load.
        if (!hidden) {
            lazyLoad();
        }
    }

    /**
     * Shown on the UI thread; nothing happens once the fragment has left its activity.
     */
    public void showToast(String message) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> ToastUtils.show(activity, message));
        }
    }

    /**
     * A failure message the user has to acknowledge.
     */
    public void showErrorMessage(String message) {
        Activity activity = getActivity();
        // Unlike showToast, this does not switch to the UI thread itself. An activity that is gone
        // or finishing gets no dialog.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show();
    }

    /**
     * Drops this fragment's pending posts (MainHandler) and closes the loading dialog.
     */
    protected void releaseResources() {
        cancelAll();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
