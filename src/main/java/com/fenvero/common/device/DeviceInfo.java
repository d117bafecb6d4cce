/*
 * Mutable holder of device and session identifiers, filled by other code through setters and read
 * through getters. Android ID and OAID are also written to PreferenceStore when set non-empty.
 * They are read back from there lazily while the field is still null. Their MD5 forms are computed
 * on first read and cleared whenever the source ID is set again. getMissingFields reports the
 * empty fields, but only after validation has been switched on.
 */
package com.fenvero.common.device;

import com.fenvero.common.crypto.Md5Util;
import com.fenvero.common.crypto.PreferenceStore;
import com.fenvero.common.crypto.StringUtils;

/**
 * 设备信息持有类
 */
public class DeviceInfo {
    private String deviceId;
    private String sha1;
    private String df;
    private String serial;
    private String version;
    private String androidId;
    private String androidIdMd5; //androidId的MD5
    private String oaid;
    private String oaidMd5;    //oaid的MD5处理；
    private String model;
    private String brand;
    private String token;
    private String clientId;

    private String sdkVersion;

    private String lg;
    private String ap;
    private String uag;
    private String userid;
    private String sid;
    private String trackId;
    private String ext;
    private String ua;
    private String osid;

    private String appid;

    /**
     * Off by default, so getMissingFields returns an empty string until setValidationEnabled(true)
     * is called.
     */
    private boolean validationEnabled = false;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getSha1() {
        return sha1;
    }

    public void setDf(String df) {
        this.df = df;
    }

    /**
     * A non-empty value set here is kept by getAndroidIdMd5; the next setAndroidId clears it.
     */
    public void setAndroidIdMd5(String androidIdMd5) {
        this.androidIdMd5 = androidIdMd5;
    }

    public String getModel() {
        return model;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getBrand() {
        return brand;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public void setAp(String ap) {
        this.ap = ap;
    }

    public String getUag() {
        return uag;
    }

    /**
     * Computes the MD5 only when the cache is null or empty, then caches it. The input comes from
     * getAndroidId, which may first load the stored ID.
     */
    public String getAndroidIdMd5() {
        if (StringUtils.isEmpty(androidIdMd5)) {
            // 将Android ID转换为MD5
            androidIdMd5 = Md5Util.md5Padded(getAndroidId());
        }
        return androidIdMd5;
    }

    /**
     * 列出为空的字段；未开启校验时返回空串
     */
    public String getMissingFields() {
        if (!isValidationEnabled()) {
            return "";
        }
        // Each empty field adds "<name>为空;" in the order checked. For example, with only sha1 and
        // lg empty the result is "sha1为空;lg为空;". Serial, model, brand, token, clientId, sdkVersion
        // and ext are never checked.
        StringBuilder missingFieldsMsg = new StringBuilder();

        if (StringUtils.isEmpty(getSha1())) {
            missingFieldsMsg.append("sha1为空;");
        }
        if (StringUtils.isEmpty(getDf())) {
            missingFieldsMsg.append("df为空;");
        }
        if (StringUtils.isEmpty(getUserid())) {
            missingFieldsMsg.append("userid为空;");
        }
        if (StringUtils.isEmpty(getSid())) {
            missingFieldsMsg.append("sid为空;");
        }
        if (StringUtils.isEmpty(getDeviceId())) {
            missingFieldsMsg.append("deviceid为空;");
        }
        if (StringUtils.isEmpty(getOsid())) {
            missingFieldsMsg.append("osid为空;");
        }
        if (StringUtils.isEmpty(getLg())) {
            missingFieldsMsg.append("lg为空;");
        }
        if (StringUtils.isEmpty(getVersion())) {
            missingFieldsMsg.append("version为空;");
        }
        if (StringUtils.isEmpty(getUa())) {
            missingFieldsMsg.append("ua为空;");
        }
        if (StringUtils.isEmpty(getAp())) {
            missingFieldsMsg.append("ap为空;");
        }
        if (StringUtils.isEmpty(getAppid())) {
            missingFieldsMsg.append("appid为空;");
        }
        if (StringUtils.isEmpty(getUag())) {
            missingFieldsMsg.append("uag为空;");
        }
        // The checks from here on have side effects: reading oaid or androidId may load it from
        // PreferenceStore, and the MD5 getters fill their caches.
        if (StringUtils.isEmpty(getOaid())) {
            missingFieldsMsg.append("oaid为空;");
        }
        if (StringUtils.isEmpty(getOaidMd5())) {
            missingFieldsMsg.append("oaidmd5为空;");
        }
        if (StringUtils.isEmpty(getAndroidId())) {
            missingFieldsMsg.append("androidid为空;");
        }
        // getAndroidIdMd5 hashes the ID whenever its cache is empty, so this check reflects what
        // md5Padded returns for the current ID, not whether an MD5 was ever set.
        if (StringUtils.isEmpty(getAndroidIdMd5())) {
            missingFieldsMsg.append("androididmd5为空;");
        }
        if (StringUtils.isEmpty(getTrackId())) {
            missingFieldsMsg.append("trackId为空;");
        }
        return missingFieldsMsg.toString();
    }

    public String getAp() {
        return ap;
    }

    public boolean isValidationEnabled() {
        return validationEnabled;
    }

    public void setValidationEnabled(boolean validationEnabled) {
        this.validationEnabled = validationEnabled;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getAppid() {
        return appid;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public String getLg() {
        return lg;
    }

    public void setLg(String lg) {
        this.lg = lg;
    }

    public void setUag(String uag) {
        this.uag = uag;
    }

    public void setOsid(String osid) {
        this.osid = osid;
    }

    /**
     * Reads "KEY_ANDROID" from PreferenceStore only while the field is null. Once the field holds
     * any value, even an empty one, the store is not read again until setAndroidId(null).
     */
    public String getAndroidId() {
        if (androidId == null) {
            androidId = (String) PreferenceStore.getWriteData("KEY_ANDROID", "");
        }
        return androidId;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getOsid() {
        return osid;
    }

    public String getUserid() {
        return userid;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getSid() {
        return sid;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getToken() {
        return token;
    }

    public void setSha1(String sha1) {
        this.sha1 = sha1;
    }

    /**
     * Only a non-empty ID is persisted, so clearing with null or empty leaves the stored copy in
     * place; after setAndroidId(null), the next getAndroidId reads that copy back.
     */
    public void setAndroidId(String androidId) {
        if (StringUtils.isNotEmpty(androidId)) {
            PreferenceStore.putWriteData("KEY_ANDROID", androidId);
        }
        this.androidId = androidId;
        // Drops the cached MD5 so the next getAndroidIdMd5 hashes the new ID.
        this.androidIdMd5 = null;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getTrackId() {
        return trackId;
    }

    public String getDf() {
        return df;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getSerial() {
        return serial;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setOaidMd5(String oaidMd5) {
        this.oaidMd5 = oaidMd5;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOaid() {
        // Same lazy load as getAndroidId, under "KEY_OAID": only a null field triggers a read.
        if (oaid == null) {
            oaid = (String) PreferenceStore.getWriteData("KEY_OAID", "");
        }
        return oaid;
    }

    public String getClientId() {
        return clientId;
    }

    public void setOaid(String oaid) {
        // As with the Android ID, null or empty is not written, so the stored OAID survives and
        // comes back after setOaid(null).
        if (StringUtils.isNotEmpty(oaid)) {
            PreferenceStore.putWriteData("KEY_OAID", oaid);
        }
        this.oaid = oaid;
        // The MD5 is worked out again from the new oaid on the next read.
        this.oaidMd5 = null;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getUa() {
        return ua;
    }

    public String getOaidMd5() {
        // A null or empty cache is recomputed from getOaid and kept. A value from setOaidMd5 lasts
        // until setOaid clears it.
        if (StringUtils.isEmpty(oaidMd5)) {
            // 将oaid转换为MD5
            oaidMd5 = Md5Util.md5Padded(getOaid());
        }
        return oaidMd5;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getExt() {
        return ext;
    }

    public String getVersion() {
        return version;
    }

}
