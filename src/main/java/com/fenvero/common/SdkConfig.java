package com.fenvero.common;

import android.content.Context;

import com.dradato.playlet.billing.ApiClient;
import com.fenvero.common.device.DeviceInfo;

/**
 * The device fields of {@link DeviceInfo} under the names the report code reads, plus the service
 * URL and the order of the last payment. The service URL is the app's API base URL (manifest
 * meta-data API_BASE_URL, read by {@link ApiClient#baseUrl} on every call) followed by
 * {@link #EVENT_PATH}.
 */
public class SdkConfig extends DeviceInfo {
    public static final String EVENT_PATH = "retain/event";

    private final Context context;
    private String imei = "";
    private String ip = "";
    private String idfa = "";
    private String orderId;
    private String productId;
    private String cpInfo;

    public SdkConfig(Context context) {
        this.context = context;
    }

    public String getServiceUrl() {
        String base = ApiClient.baseUrl(context);
        if (base == null) {
            throw new IllegalStateException("no API_BASE_URL meta-data");
        }
        return base + EVENT_PATH;
    }

    public String getDebugInfo() {
        return "appid=" + getAppId() + " deviceid=" + getDeviceId() + " version=" + getVersion()
                + " missing=" + getMissingFields();
    }

    public String getUserId() {
        return getUserid();
    }

    public String getOsId() {
        return getOsid();
    }

    public String getLanguage() {
        return getLg();
    }

    public String getAppId() {
        return getAppid();
    }

    public String getImei() {
        return imei;
    }

    public String getIp() {
        return ip;
    }

    public String getIdfa() {
        return idfa;
    }

    /** The value a PAY event carries: the order of the last payment. */
    public String getPayEventValue() {
        return orderId;
    }

    public String getOutTradeNo() {
        return orderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setCpInfo(String cpInfo) {
        this.cpInfo = cpInfo;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
