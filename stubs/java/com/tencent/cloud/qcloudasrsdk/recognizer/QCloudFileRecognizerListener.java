/*
 * Stand-in for Tencent Cloud ASR's QCloudFileRecognizerListener (the SDK is not on Maven Central).
 * status 2: recognized (result is the response JSON); 3: the audio could not be fetched.
 */
package com.tencent.cloud.qcloudasrsdk.recognizer;

public interface QCloudFileRecognizerListener {
    void recognizeResult(QCloudFileRecognizer recognizer, long requestId, String result, int status,
                         Exception exception);
}
