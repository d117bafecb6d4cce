package com.dradato.playlet.utils;

import android.app.Activity;

import com.dradato.playlet.billing.listener.RecordTransListener;
import com.dradato.playlet.ffmpeg.FFmpegTools;
import com.dradato.playlet.ffmpeg.callback.MixResultCallback;

import java.io.File;

/**
 * Speech-to-text of a local file for the extraction pages: a video's sound track is first written
 * to an .mp3 in the cache, then the sound file goes through {@link TxRecordTrans} (upload +
 * recognition). Results reach the listener as TxRecordTrans reports them (2 = text, 3 = error);
 * a sound track that can't be taken out of the video reports 4.
 */
public class ServerRecordTrans {

    private final Activity activity;
    private final RecordTransListener listener;
    private final TxRecordTrans recordTrans;

    public ServerRecordTrans(Activity activity, RecordTransListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.recordTrans = new TxRecordTrans(activity, listener);
    }

    /**
     * @param localPath the file to transcribe
     * @param isVideo   true when localPath is a video (its sound track is transcribed)
     */
    public void startRecordTrans(String localPath, boolean isVideo) {
        if (!isVideo) {
            recordTrans.uploadFile(localPath);
            return;
        }
        String audioPath = new File(activity.getCacheDir(), "record_trans_" + System.currentTimeMillis() + ".mp3").getPath();
        FFmpegTools.extractAudio(localPath, audioPath, new MixResultCallback() {
            @Override
            public void onSuccess(int code, String path) {
                recordTrans.uploadFile(audioPath);
            }

            @Override
            public void onError(int code, String msg) {
                listener.onResult(4, "音频提取失败");
            }
        });
    }
}
