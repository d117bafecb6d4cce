/*
 * Converts a raw PCM recording into another audio file with FFmpeg, asynchronously. setConvertPath
 * must be called first; convertMp3 then builds the arguments, passes them to executeCommand and
 * starts executeAsync. On success the source PCM file is deleted before the caller is told.
 */
package com.fenvero.record.cmd

import java.io.File
import java.nio.ByteOrder

class PcmConvertCommand : FFmpegCommand() {

    private fun isLittleEndian(): Boolean {
        return ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN
    }

    companion object {
        /**
         * ffmpeg -f s16le -ar 44100 -ac 2 -i %s %s -> ffmpeg命令
         * -f -> pcm文件类型   s16le -> pcm采样位深（占用多少bit），le就是小端模式（读取数据存放的规则）
         * -ar -> pcm采样频率   44100 -> 采样频率
         * -ac -> pcm声道数    2 -> 声道
         * -i -> 输入文件     %s -> 输入文件路径
         * %s -> 输出路径
         */
        private const val CONVERT_CMD =
            "-f s16le -ar 44100 -ac 2 -i %s %s"
    }

    /**
     * Null until setConvertPath runs, which makes convertMp3 fail at once.
     */
    private var inputPath: String? = null

    fun convertMp3(targetPath: String, executeCallback: FFmpegCommand.OnExecuteCallback?) {
        val path = inputPath
        if (path == null) {
            executeCallback?.onExecuteFailure(-1, -1)
            return
        }
        val file = File(path)
        if (!file.exists()) {
            executeCallback?.onExecuteFailure(-1, -1)
            return
        }
        // Input is read as 16-bit little-endian stereo at 44100 Hz, and FFmpeg picks the output
        // format from targetPath's extension.
        val convertCommand = String.format(CONVERT_CMD, path, targetPath)
        //异步转换
        executeCommand(convertCommand)
        executeAsync(object : FFmpegCommand.OnSimpleExecuteCallback() {
            override fun onExecuteSuccess(executionId: Long) {
                super.onExecuteSuccess(executionId)
                // A failed conversion keeps the PCM file.
                file.delete()
                executeCallback?.onExecuteSuccess(executionId)
            }

            override fun onExecuteFailure(executionId: Long, errorCode: Int) {
                super.onExecuteFailure(executionId, errorCode)
                // Reports -1 for both values, as the early checks do, not the session's own.
                executeCallback?.onExecuteFailure(-1, -1)
            }
        })
    }

    fun setConvertPath(inputPath: String) {
        this.inputPath = inputPath
    }

}
