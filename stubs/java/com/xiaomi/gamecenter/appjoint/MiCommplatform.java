/*
 * Stand-in for the Xiaomi appjoint SDK's MiCommplatform (vendor AAR, not on Maven Central; no Xiaomi
 * account or cashier here). Init reports success (-2001) on the main thread; there is never a
 * logged-in Xiaomi account (getLoginInfo() is null); miUniPay charges nothing and ends every payment
 * as cancelled (-4005) on the main thread.
 */
package com.xiaomi.gamecenter.appjoint;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.gamecenter.appjoint.entry.MiAccountInfo;
import com.xiaomi.gamecenter.appjoint.entry.MiAppInfo;
import com.xiaomi.gamecenter.appjoint.entry.MiBuyInfo;

public class MiCommplatform {

    private static final String TAG = "MiCommplatform";
    private static final int INIT_SUCCESS = -2001;
    private static final int PAY_CANCEL = -4005;

    private static final MiCommplatform INSTANCE = new MiCommplatform();
    private static Application application;

    private boolean toastDisplay = true;
    private boolean alertDialogDisplay = true;
    private OnAlertListener onAlertListener;

    private MiCommplatform() {
    }

    public static void setApplication(Application app) {
        application = app;
    }

    public static void Init(Activity activity, MiAppInfo appInfo, OnInitProcessListener listener) {
        Log.d(TAG, "init appId=" + appInfo.getAppId());
        new Handler(Looper.getMainLooper()).post(() -> listener.finishInitProcess(INIT_SUCCESS, "init success"));
    }

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public void setToastDisplay(boolean display) {
        toastDisplay = display;
    }

    public void setAlertDialogDisplay(boolean display) {
        alertDialogDisplay = display;
    }

    public void setOnAlertListener(OnAlertListener listener) {
        onAlertListener = listener;
    }

    /** No Xiaomi account can sign in here. */
    public MiAccountInfo getLoginInfo() {
        return null;
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener, String payType,
                         String extra) {
        Log.d(TAG, "pay " + buyInfo.getProductCode() + " x" + buyInfo.getQuantity() + " order "
                + buyInfo.getCpOrderId() + " by " + payType + ": not paid");
        new Handler(Looper.getMainLooper()).post(() -> listener.finishPayProcess(PAY_CANCEL, "支付取消"));
    }
}
