package com.dradato.playlet.contract;

import com.dradato.baseutils.utils.ToastUtils;
import com.dradato.playlet.BaseApplication;

/**
 * Toast mix-in for pages, dialogs and helpers: showToast from any thread.
 */
public interface CoinExchangeListener {

    default void showToast(String text) {
        ToastUtils.show(BaseApplication.getInstance(), text);
    }

    default void showToast(int resId) {
        ToastUtils.show(BaseApplication.getInstance(), BaseApplication.getInstance().getString(resId));
    }
}
