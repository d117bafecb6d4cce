/*
 * Builds a JSON event report from values held in the shared SDK config and posts it to the
 * configured service URL, then turns the server's answer into a callback. reportEvent does the
 * work on a task handed to AppExecutor, so it returns at once and its result arrives later through
 * RetainCallback. buildBaseParams supplies the nested "base" object of device and app fields for
 * every report. Payment events also read order fields that RetainManager.reportPayOrder stores in
 * the config before sending.
 */
package com.fenvero.common.retain;

import android.util.Log;

import com.fenvero.common.ContextHolder;
import com.fenvero.common.crypto.StringUtils;
import com.fenvero.common.executor.AppExecutor;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class RetainEventRequest {
    private static final String TAG = "BizRetainEventRequest";

    /**
     * Copies each field straight from the config into a flat object. If the config is missing, the
     * exception is caught and an empty object is returned, so the report is still sent with an
     * empty "base". If a getter throws partway through, the keys already put are kept. With
     * org.json, putting a null value removes the key, so a config field that returns null is
     * simply absent.
     */
    public JSONObject buildBaseParams() {
        JSONObject baseParams = new JSONObject();
        try {
            if (ContextHolder.getInstance().getSdkConfig() == null) {
                Log.e(TAG, "MySdk is not init");
                throw new Exception("MySdk is not init");
            }

            Log.e(TAG, ContextHolder.getInstance().getSdkConfig().getDebugInfo());

            baseParams.put("sha1", ContextHolder.getInstance().getSdkConfig().getSha1());
            baseParams.put("df", ContextHolder.getInstance().getSdkConfig().getDf());
            baseParams.put("userid", ContextHolder.getInstance().getSdkConfig().getUserId());
            baseParams.put("sid", ContextHolder.getInstance().getSdkConfig().getSid());
            baseParams.put("deviceid", ContextHolder.getInstance().getSdkConfig().getDeviceId());
            baseParams.put("osid", ContextHolder.getInstance().getSdkConfig().getOsId());
            baseParams.put("lg", ContextHolder.getInstance().getSdkConfig().getLanguage());
            baseParams.put("version", ContextHolder.getInstance().getSdkConfig().getVersion());
            baseParams.put("ua", ContextHolder.getInstance().getSdkConfig().getModel());
            baseParams.put("model", ContextHolder.getInstance().getSdkConfig().getModel());
            // The same literal is sent whatever network the device is actually on.
            baseParams.put("ap", "wifi");
            baseParams.put("appid", ContextHolder.getInstance().getSdkConfig().getAppId());
            baseParams.put("uag", ContextHolder.getInstance().getSdkConfig().getUag());
            baseParams.put("imei", ContextHolder.getInstance().getSdkConfig().getImei());
            baseParams.put("oaid", ContextHolder.getInstance().getSdkConfig().getOaid());
            baseParams.put("oaidmd5", ContextHolder.getInstance().getSdkConfig().getOaidMd5());
            baseParams.put("androidid", ContextHolder.getInstance().getSdkConfig().getAndroidId());
            baseParams.put("androididmd5", ContextHolder.getInstance().getSdkConfig().getAndroidIdMd5());
            baseParams.put("ip", ContextHolder.getInstance().getSdkConfig().getIp());
            baseParams.put("idfa", ContextHolder.getInstance().getSdkConfig().getIdfa());
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return baseParams;
    }

    /**
     * Both methods are called from inside the task run by AppExecutor, not on the caller's thread,
     * so any UI work in them must switch threads itself.
     */
    public interface RetainCallback {
        public void onSuccess(String result);

        public void onFailed(String result);
    }

    /**
     * The callback must not be null, because every outcome, including an exception, calls it.
     */
    public void reportEvent(RetainManager.RetainType type, String value, RetainCallback callback) {
        AppExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    String serviceUrl = ContextHolder.getInstance().getSdkConfig().getServiceUrl();
                    URL url = new URL(serviceUrl);

                    // Example body for a PAY_ORDER event:
                    // {"cmd":"eventCall","appid":…,"base":{…},"vendor":{"trackid":…},"event":{"type":"4","value":orderId,"out_trade_no":…,"product_id":…}}.
                    JSONObject jsonBody = new JSONObject();

                    jsonBody.put("cmd", "eventCall");
                    jsonBody.put("appid", ContextHolder.getInstance().getSdkConfig().getAppId());
                    jsonBody.put("base", buildBaseParams());

                    JSONObject extraJson = new JSONObject();
                    JSONObject eventJson = new JSONObject();

                    extraJson.put("trackid", ContextHolder.getInstance().getSdkConfig().getTrackId());
                    eventJson.put("type", type.getCode());
                    // RetainManager passes null here for register, keep and active events, so
                    // those events carry only "type".
                    if (StringUtils.isNotEmpty(value)) {
                        eventJson.put("value", value);
                    }

                    // Only the two payment types carry these fields. They are read from the
                    // config, which reportPayOrder fills just before sending.
                    if (type == RetainManager.RetainType.PAY || type == RetainManager.RetainType.PAY_ORDER) {
                        eventJson.put("out_trade_no", ContextHolder.getInstance().getSdkConfig().getOutTradeNo());
                        eventJson.put("product_id", ContextHolder.getInstance().getSdkConfig().getProductId());
                    }
                    jsonBody.put("vendor", extraJson);
                    jsonBody.put("event", eventJson);

                    Log.d(TAG, serviceUrl);
                    Log.d(TAG, jsonBody.toString());

                    conn = (HttpURLConnection) url.openConnection();
                    // Connecting and reading the answer each wait at most 20 seconds.
                    conn.setConnectTimeout(20000);
                    conn.setReadTimeout(20000);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");

                    String requestBody = jsonBody.toString();

                    DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                    // The body is encoded as UTF-8 to match the charset declared in the
                    // Content-Type header.
                    byte[] bytesUTF8 = requestBody.getBytes("utf8");
                    wr.write(bytesUTF8);
                    wr.flush();
                    wr.close();

                    // With HttpURLConnection, an HTTP error status makes this call throw, which
                    // lands in the catch block and becomes onFailed with the exception's message.
                    InputStream is = conn.getInputStream();
                    BufferedReader in = new BufferedReader(new InputStreamReader(is));
                    String line;
                    String response = "";
                    // Lines are joined without separators, which leaves a JSON answer still
                    // parseable.
                    while ((line = in.readLine()) != null) {
                        response += line;
                    }
                    Log.d(TAG, response);

                    // Example: {"status":"0",…} passes the whole raw answer to onSuccess; "100027"
                    // gives a fixed message; any other status gives the server's "descinfo". An
                    // answer that is not JSON, or lacks "status", throws and ends in onFailed.
                    JSONObject jsonResult = new JSONObject(response);
                    String status = jsonResult.getString("status");

                    if (status.equals("0")) {
                        callback.onSuccess(response);
                    } else if (status.equals("100027")) {
                        callback.onFailed("请检查权限或升级版本");
                    } else {
                        callback.onFailed(jsonResult.getString("descinfo"));
                    }
                } catch (Exception e) {
                    callback.onFailed(e.getMessage());
                } finally {
                    // Closes the answer's stream and the connection, whether or not it succeeded.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }
}
