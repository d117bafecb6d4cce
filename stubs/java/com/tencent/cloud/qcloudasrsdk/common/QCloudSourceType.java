/*
 * Stand-in for Tencent Cloud ASR's QCloudSourceType (the SDK is not on Maven Central): whether the
 * audio is given as a URL or as bytes.
 */
package com.tencent.cloud.qcloudasrsdk.common;

public enum QCloudSourceType {
    QCloudSourceTypeUrl,
    QCloudSourceTypeData
}
