package com.fenvero.record.core

/**
 * 录音监听
 */
interface OnRecordListener {

    /**
     * 开始录音
     */
    fun onRecordStart()

    /**
     * 用户拒绝录屏授权，或PCM转MP3未完成
     */
    fun onRecordCancel()

    /**
     * PCM文件已保存，随后转换为MP3
     */
    fun onRecordSaved()

    /**
     * 录音已放弃，PCM文件已删除
     */
    fun onRecordDiscarded()

    /**
     * MP3转换成功
     */
    fun onConvertSuccess(mp3Path: String)

    /**
     * MP3转换进度
     */
    fun onConvertProgress(progress: Int)
}
