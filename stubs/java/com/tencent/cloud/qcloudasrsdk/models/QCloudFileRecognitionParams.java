/*
 * Stand-in for Tencent Cloud ASR's QCloudFileRecognitionParams (the SDK is not on Maven Central):
 * the request of one file recognition.
 */
package com.tencent.cloud.qcloudasrsdk.models;

import com.tencent.cloud.qcloudasrsdk.common.QCloudSourceType;

public class QCloudFileRecognitionParams {

    private String url;
    /**
     * The stub recognizer reads only the URL; source type, filters and format are stored but never
     * sent, unlike the real SDK.
     */
    private QCloudSourceType sourceType = QCloudSourceType.QCloudSourceTypeUrl;
    private int filterDirty;
    private int filterModal;
    private int filterPunc;
    private int convertNumMode = 1;
    private int resTextFormat;

    public static QCloudFileRecognitionParams defaultRequestParams() {
        return new QCloudFileRecognitionParams();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSourceType(QCloudSourceType sourceType) {
        this.sourceType = sourceType;
    }

    public void setFilterDirty(int filterDirty) {
        this.filterDirty = filterDirty;
    }

    public void setFilterModal(int filterModal) {
        this.filterModal = filterModal;
    }

    public void setFilterPunc(int filterPunc) {
        this.filterPunc = filterPunc;
    }

    public void setConvertNumMode(int convertNumMode) {
        this.convertNumMode = convertNumMode;
    }

    public void setResTextFormat(int resTextFormat) {
        this.resTextFormat = resTextFormat;
    }
}
