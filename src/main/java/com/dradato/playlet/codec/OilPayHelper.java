package com.dradato.playlet.codec;

import android.app.Activity;

import com.dradato.baseutils.utils.ToastUtils;
import com.dradato.playlet.R;
import com.dradato.playlet.billing.OrderCreator;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeChat pay (pay type 1): creates the order on the server (OrderCreator, API 1175), then hands
 * the server's pay payload to WeChat through the OpenSDK. Without the WeChat app the SDK says so
 * and nothing is paid. The result of a payment WeChat makes is the server's to tell (API 1128).
 */
public class OilPayHelper {

    private static OilPayHelper instance;

    public static synchronized OilPayHelper getInstance(Activity activity) {
        if (instance == null) {
            instance = new OilPayHelper();
        }
        return instance;
    }

    /**
     * @param type  sent to the server as the order's type ("1" VIP by WeChat, "7" refuel pack)
     * @param fee   amount to pay; originPrice the undiscounted price
     */
    public void pay(String productId, String type, double fee, double originPrice, int count, Activity activity) {
        new OrderCreator(activity).createOrder(new OrderCreator.OrderCallback() {
            @Override
            public void onSuccess(String payload) {
                activity.runOnUiThread(() -> sendToWeChat(activity, payload));
            }

            @Override
            public void onFailed(String msg) {
                activity.runOnUiThread(() -> PayResults.report(activity, -4000, msg));
            }
        }, fee, originPrice, type, productId);
    }

    private void sendToWeChat(Activity activity, String payload) {
        String appId = activity.getString(R.string.core_wx_app_id);
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, true);
        if (!api.isWXAppInstalled()) {
            ToastUtils.show(activity, activity.getString(R.string.mine_wx_pay_unavailable));
            return;
        }
        api.registerApp(appId);
        PayReq req = new PayReq();
        try {
            JSONObject order = new JSONObject(payload);
            req.appId = order.optString("appid", appId);
            req.partnerId = order.optString("partnerid");
            req.prepayId = order.optString("prepayid");
            req.packageValue = order.optString("package", "Sign=WXPay");
            req.nonceStr = order.optString("noncestr");
            req.timeStamp = order.optString("timestamp");
            req.sign = order.optString("sign");
        } catch (JSONException e) {
            PayResults.report(activity, -4002, e.getMessage());
            return;
        }
        api.sendReq(req);
    }
}
