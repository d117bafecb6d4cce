/*
 * Starts an FFmpeg session and cancels it, either all or by id.
 */
package com.fenvero.record.cmd

import com.arthenica.ffmpegkit.FFmpegSession

interface ICommand {
    fun execute(): FFmpegSession
    fun cancel()
    fun cancel(sessionId: Long)
}
