/*
 * Turns a local audio file into text through the Tencent Cloud file recognizer. uploadFile stores
 * the file through FileUploader under a random UUID name. Once the upload succeeds, it hands the
 * returned URL to tencentTextExtractionSDK, which builds a URL-sourced request and sends it
 * through the recognizer made in the constructor. The recognizer calls recognizeResult back on
 * this same object. That method parses the JSON reply, strips bracketed segments from the text and
 * reports to the RecordTransListener with code 2 for text or 3 for a failure message.
 */
package com.dradato.playlet.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dradato.playlet.billing.listener.RecordTransListener;
import com.dradato.playlet.network.bean.ExtractInfo;
import com.dradato.playlet.data.AppConfig;
import com.dradato.playlet.upload.FileUploader;
import com.dradato.playlet.upload.UploadCallback;
import com.tencent.cloud.qcloudasrsdk.common.QCloudSourceType;
import com.tencent.cloud.qcloudasrsdk.models.QCloudFileRecognitionParams;
import com.tencent.cloud.qcloudasrsdk.recognizer.QCloudFileRecognizer;
import com.tencent.cloud.qcloudasrsdk.recognizer.QCloudFileRecognizerListener;

import java.util.UUID;

import com.dradato.playlet.common.log.util.AppLogger;

/**
 * Each instance owns one recognizer and one listener. The listener must be non-null, since every
 * reporting path calls it without a check.
 */
public class TxRecordTrans implements QCloudFileRecognizerListener {
    private QCloudFileRecognizer fileRecognizer;
    String secretId;
    String secretKey;
    String appId;
    RecordTransListener onTransCallBackListener;
    Activity activity;

    public TxRecordTrans(Activity activity, RecordTransListener onTransCallBackListener) {
        this.activity = activity;
        // The field is always null in a new object, so every instance reads the app ID and keys
        // from AppConfig and builds its own recognizer.
        if (fileRecognizer == null) {
            appId = AppConfig.getInstance().getTencentAppId();
            secretId = AppConfig.getInstance().getTencentSecretId();
            secretKey = AppConfig.getInstance().getTencentSecretKey();
            fileRecognizer = new QCloudFileRecognizer(appId, secretId, secretKey);
            // Registering this object routes every recognition reply to recognizeResult.
            fileRecognizer.setCallback(this);
            this.onTransCallBackListener = onTransCallBackListener;
        }
    }

    /**
     * 语音识别的回调方法
     */
    @Override
    public void recognizeResult(QCloudFileRecognizer recognizer, long requestId, String result, int reason, Exception error) {
        // When error is non-null, the listener is told of the failure with code 3.
        if (error == null) {
            // Reason 3 without an error tells the listener the link is not supported. The text is
            // still parsed below but not sent, since only reason 2 forwards it.
            if(reason == 3){
                onTransCallBackListener.onResult(reason,"暂不支持此链接");
            }
            if (!TextUtils.isEmpty(result)) {
                AppLogger.log(result);
                // Gson throws on malformed JSON, and that exception leaves this callback without
                // the listener being told.
                ExtractInfo extractInfo = new Gson().fromJson(result, ExtractInfo.class);
                if (extractInfo != null) {
                    if (extractInfo.Response != null) {
                        if (extractInfo.Response.Data != null) {
                            if (extractInfo.Response.Data.Result != null) {
                                // Removes each bracketed run holding at least one character, so
                                // "[0:0.020,0:2.500] hello" becomes " hello". When any level of
                                // the reply is missing, result keeps the raw JSON string.
                                result = extractInfo.Response.Data.Result.replaceAll("\\[[^\\]]+\\]", "");
                            }
                        }
                    }
                }
            }
            // With no error, any reason other than 2 or 3 produces no callback at all.
            if (reason == 2) {
                onTransCallBackListener.onResult(reason, result); //成功
            }
        } else {
            onTransCallBackListener.onResult(3, "识别失败,请重试!");
        }
    }


    /**
     * Exceptions while building or sending the request are only printed, so the listener hears
     * nothing in that case.
     */
    public void tencentTextExtractionSDK(String audioUrl) {
        try {
            //参数对象
            QCloudFileRecognitionParams requestParams = (QCloudFileRecognitionParams) QCloudFileRecognitionParams.defaultRequestParams();
            //设置音频url
            requestParams.setUrl(audioUrl);
            //设置输入类型
            requestParams.setSourceType(QCloudSourceType.QCloudSourceTypeUrl);
            //设置过滤脏词
            requestParams.setFilterDirty(0);
            //设置过滤语气词
            requestParams.setFilterModal(0);
            //设置过滤标点符号
            requestParams.setFilterPunc(0);
            //设置是否阿拉伯转化
            requestParams.setConvertNumMode(1);
            //设置返回结果格式
            requestParams.setResTextFormat(1);
            // 发送请求
            fileRecognizer.recognize(requestParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void uploadFile(String audioPath) {
        UUID uuid = UUID.randomUUID();
        FileUploader uploader = FileUploader.getInstance(activity);
        // Uploads into the "usermusic" folder with the "mp3" extension under a fresh random UUID,
        // so repeated uploads of the same path get different names.
        uploader.upload(audioPath, "usermusic", uuid.toString(), "mp3", null, new UploadCallback() {
            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onUploadFinish(boolean isSuccess, String errorMsg, String url) {
                try {
                    // A failed upload is turned into an exception so that the same catch reports
                    // it to the listener with code 3.
                    if (!isSuccess) throw new IllegalStateException(errorMsg);
                    tencentTextExtractionSDK(url);
                } catch (Exception e) {
                    e.printStackTrace();
                    onTransCallBackListener.onResult(3,
                            "上传文件失败,请重试!");
                }

            }
        });
    }

}
