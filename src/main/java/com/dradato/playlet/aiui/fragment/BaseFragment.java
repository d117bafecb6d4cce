package com.dradato.playlet.aiui.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.dradato.playlet.contract.CoinExchangeListener;
import com.dradato.playlet.contract.DataProvider;
import com.dradato.playlet.contract.LazyLoadable;
import com.dradato.playlet.aiui.dialog.LoadingController;

/**
 * Base fragment with a lazy-load gate and a shared loading dialog.
 */
public class BaseFragment extends Fragment implements CoinExchangeListener, LazyLoadable, DataProvider {

    protected boolean isPrepared = false;
    /**
     * Once set, nothing here resets it, so onLazyLoad runs at most once per instance.
     */
    protected boolean isDataLoaded = false;

    protected LoadingController loadingDialog;

    public void onLazyLoad() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    /**
     * Loads only when the fragment is prepared, visible and not yet loaded. It is called on a
     * visibility hint, on unhide, and by subclasses.
     */
    protected void lazyLoad() {
        if (!isPrepared || !getUserVisibleHint() || isDataLoaded) {
            return;
        }
        onLazyLoad();
        isDataLoaded = true;
    }

    protected void applyImmersionBarDefault(View inflate, boolean isDarkFont) {
        applyImmersionBarForView(inflate, isDarkFont, true);
    }

    protected void applyImmersionBar(View inflate, boolean isDarkFont, boolean fitSysWindows) {
        ImmersionBar.with(this)
                .O〇OO(inflate)
                .O0O80088(isDarkFont)
                .〇〇o(isDarkFont)
                .OoOo〇(fitSysWindows)
                .o8Oo(16)
                .O00OO88();
    }

    protected void applyImmersionBarForView(View fitsSystemWindowsView,
            boolean isDarkFont,
            boolean fitsSystemWindows) {
        ImmersionBar.with(this)
                .〇OO80o(fitsSystemWindowsView)
                .O0O80088(isDarkFont)
                .〇〇o(isDarkFont)
                .OoOo〇(fitsSystemWindows)
                .o8Oo(16)
                .O00OO88();
    }

    protected void applyImmersionBarTitle(View fitsSystemWindowsView) {
        applyImmersionBarDefault(fitsSystemWindowsView, true);
    }

    protected void setStatusBarMode(View view, boolean darkFont) {
        applyImmersionBar(view, darkFont, true);
    }

    /**
     * One LoadingController is reused; later calls only replace its message.
     */
    public void showLoading(String message) {
        // 在UI线程显示加载框
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingController(getActivity(), message, new LoadingController.LoadingCallback() {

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
        // Skipped after onDestroy, so no dismiss is posted for a destroyed fragment.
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
     * Set in onDestroy and never cleared.
     */
    boolean isDestroyed;

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroyed = true; // 标记已销毁
    }

    public boolean isDestroyedOrDetached() {

        return isDetached() || isDestroyed;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            lazyLoad();
        }
    }
}
