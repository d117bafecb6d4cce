/*
 * Runs one stored FFmpeg command line through FFmpegKit, either blocking via execute or in the
 * background via executeAsync, and keeps the latest session so cancel can stop it. executeCommand
 * must set the line first; until then the empty string is run. ConvertListener turns the
 * two-method result callback into success and cancel events.
 */
package com.fenvero.record.cmd

import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.FFmpegSession
import com.arthenica.ffmpegkit.ReturnCode

/**
 * FFmpeg命令：executeCommand保存命令行，execute同步执行，executeAsync异步执行并回调结果
 */
open class FFmpegCommand : ICommand {

    interface OnExecuteCallback {
        fun onExecuteSuccess(executionId: Long)
        fun onExecuteFailure(executionId: Long, errorCode: Int)
    }

    open class OnSimpleExecuteCallback : OnExecuteCallback {
        override fun onExecuteSuccess(executionId: Long) {}
        override fun onExecuteFailure(executionId: Long, errorCode: Int) {}
    }

    /**
     * 转换监听：成功回调onSuccess，失败或取消回调onCancel
     */
    interface ConvertListener : OnExecuteCallback {
        fun onCancel()
        fun onSuccess(executionId: Long)
        fun onProgress(executionId: Long, progress: Int)

        override fun onExecuteSuccess(executionId: Long) {
            onSuccess(executionId)
        }

        /**
         * Every result that is not a success, cancellation included, becomes onCancel, and the
         * error code is dropped.
         */
        override fun onExecuteFailure(executionId: Long, errorCode: Int) {
            onCancel()
        }
    }

    private var command: String = ""
    private var session: FFmpegSession? = null

    fun executeCommand(command: String) {
        this.command = command
    }

    override fun execute(): FFmpegSession {
        val session = FFmpegKit.execute(command)
        this.session = session
        return session
    }

    fun executeAsync(executeCallback: OnExecuteCallback?) {
        // The session is assigned as soon as executeAsync returns, before the command finishes, so
        // cancel() can reach a command that is still running.
        session = FFmpegKit.executeAsync(command) { session ->
            val returnCode = session.returnCode
            if (ReturnCode.isSuccess(returnCode)) {
                executeCallback?.onExecuteSuccess(session.sessionId)
            } else {
                // A missing return code is reported as -1.
                executeCallback?.onExecuteFailure(session.sessionId, returnCode?.value ?: -1)
            }
        }
    }

    override fun cancel() {
        // Stops only the most recent session; before any run, session is null and nothing happens.
        session?.let { FFmpegKit.cancel(it.sessionId) }
    }

    override fun cancel(sessionId: Long) {
        FFmpegKit.cancel(sessionId)
    }
}
