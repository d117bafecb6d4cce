/*
 * Entry point for reporting lifecycle and payment events. Each report method picks a RetainType
 * and an optional value, then sendEvent hands them to a new RetainEventRequest. Calls return
 * before the network work finishes, and results reach the caller's callback later. None of the
 * shown methods use their Context argument.
 */
package com.fenvero.common.retain;

import android.content.Context;
import android.util.Log;

import com.fenvero.common.ContextHolder;

public class RetainManager {
    private static final String TAG = "RetainManager2";

    /**
     * The code is sent as the event "type" string, e.g. PAY_ORDER goes out as "4".
     */
    public enum RetainType {
        ACTIVE("0"),
        REGISTER("1"),
        PAY("2"),
        KEEP("3"),
        PAY_ORDER("4");

        private String code;

        private RetainType(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }

    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads never see
     * a partly built instance.
     */
    private static volatile RetainManager instance;

    public static RetainManager getInstance() {
        if (instance == null) {
            synchronized (RetainManager.class) {
                if (instance == null) {
                    instance = new RetainManager();
                }
            }
        }
        return instance;
    }

    // retainTime is accepted but not forwarded to the request
    private void sendEvent(RetainType type, String value, String retainTime, RetainEventRequest.RetainCallback callback) {
        RetainEventRequest eventRequest = new RetainEventRequest();

        eventRequest.reportEvent(type, value, new RetainEventRequest.RetainCallback() {
            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailed(String result) {
                if (callback != null) {
                    callback.onFailed(result);
                }
            }
        });
    }

    public void reportPay(Context context, RetainEventRequest.RetainCallback callback) {
        try {
            // If reading the config throws, the error is only logged: no request is sent and the
            // callback is never called.
            String orderId = ContextHolder.getInstance().getSdkConfig().getPayEventValue();

            sendEvent(RetainType.PAY, orderId, "", callback);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    public void reportPayOrder(Context context, String orderId, String productId, String cpInfo, RetainEventRequest.RetainCallback callback) {
        try {
            // These setters must run before sendEvent, because the request reads product id back
            // from the config when it builds the payment fields.
            ContextHolder.getInstance().getSdkConfig().setProductId(productId);
            ContextHolder.getInstance().getSdkConfig().setCpInfo(cpInfo);
            ContextHolder.getInstance().getSdkConfig().setOrderId(orderId);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        // Runs even if the setters above failed. A missing config then fails inside the request
        // and reaches the callback as onFailed.
        sendEvent(RetainType.PAY_ORDER, orderId, "", callback);
    }

    public void reportRegister(Context context, RetainEventRequest.RetainCallback callback) {
        sendEvent(RetainType.REGISTER, null, "", callback);
    }

    public void reportKeep(Context context, String retainTime, RetainEventRequest.RetainCallback callback) {
        sendEvent(RetainType.KEEP, null, retainTime, callback);
    }

    public void reportActive(Context context, RetainEventRequest.RetainCallback callback) {
        sendEvent(RetainType.ACTIVE, null, "", callback);
    }
}
