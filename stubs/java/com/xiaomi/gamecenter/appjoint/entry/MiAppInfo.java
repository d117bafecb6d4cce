/*
 * Stand-in for the Xiaomi appjoint SDK's MiAppInfo (vendor AAR, not on Maven Central).
 */
package com.xiaomi.gamecenter.appjoint.entry;

public class MiAppInfo {

    private String appId;
    private String appKey;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
