package com.fenvero.record.core

import android.media.AudioRecord
import com.fenvero.record.cmd.FFmpegCommand
import com.fenvero.record.cmd.PcmConvertCommand
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal class RecordingThread(
    private var audioRecord: AudioRecord?,
    private val outputPath: String,
    private val bufferSize: Int = 1024,
) :
    Thread() {
    
    companion object {
        
        @JvmStatic
        private val waitLock = ReentrantLock()
        
    }
    
    private val pauseCondition = waitLock.newCondition()
    
    @Volatile
    private var isRunning = true
    
    @Volatile
    private var isClose = false
    
    @Volatile
    private var isPause = false
    
    @Volatile
    private var isCancelled = false
    
    private var recordListener: OnRecordListener? = null
    
    override fun run() {
        super.run()
        val outputStream = FileOutputStream(outputPath)
        val buffer = ByteArray(bufferSize)
        startAudio()
        audioRecord?.let { audioRecord ->
            outputStream.use {
                while (true) {
                    val read = audioRecord.read(buffer, 0, bufferSize)
                    // The flag is checked only after a read returns, so the buffer read when
                    // close() lands is dropped, not written. Any negative read is an error code.
                    if (read < 0 || isClose) {
                        break
                    }
                    // The pause check comes after a read, so the buffer read just before pausing
                    // is written after resumeRecord().
                    waitIfPaused()
                    outputStream.write(buffer, 0, read)
                }
            }
            // A cancelled recording is discarded, otherwise it is kept and converted
            if (isCancelled) {
                val file = File(outputPath)
                if (file.exists()) {
                    file.delete()
                }
                recordListener?.onRecordDiscarded()
            } else {
                recordListener?.onRecordSaved()
            }
            stopAudio()
            releaseAudio()
            // The MP3 conversion runs on this thread only after the recorder has been released,
            // and only for a recording that was kept.
            if (!isCancelled) {
                val pcmConvertCommand=PcmConvertCommand().apply {
                    setConvertPath(outputPath)
                }
                val mp3Path=outputPath.substringBeforeLast(".")+".mp3"
                pcmConvertCommand.convertMp3(mp3Path, object : FFmpegCommand.ConvertListener {
                    override fun onCancel() {
                        recordListener?.onRecordCancel()
                    }

                    override fun onSuccess(executionId: Long) {
                        recordListener?.onConvertSuccess(mp3Path)
                    }

                    override fun onProgress(executionId: Long, progress: Int) {
                        recordListener?.onConvertProgress(progress)
                    }
                })
            }
        }
    }
    
    fun resumeRecord() {
        // A signal is sent only when paused, so calling resumeRecord() while recording does nothing.
        if (isPause) {
            isPause = false
            waitLock.withLock {
                pauseCondition.signal()
            }
        }
    }
    
    fun close() {
        isClose = true
        isCancelled = false
        isRunning = false
        // A paused thread is woken so that it sees isClose and ends.
        resumeRecord()
    }
    
    fun pause() {
        isPause = true
    }
    
    fun stopRecord() {
        // close() clears isCancelled, so it must run before the flag is set to true here.
        close()
        isCancelled = true
    }
    
    fun setOnRecordListener(recordListener: OnRecordListener) {
        this.recordListener = recordListener
    }
    
    private fun waitIfPaused() {
        waitLock.withLock {
            if (isPause) {
                pauseCondition.await()
            }
        }
    }
    
    private fun stopAudio() {
        audioRecord?.stop()
    }
    
    private fun releaseAudio() {
        audioRecord?.release()
        audioRecord = null
    }
    
    private fun startAudio() {
        audioRecord?.let { record ->
            val state = record.state
            if (state != AudioRecord.STATE_INITIALIZED) {
                // Released and dropped, so run() records nothing instead of starting it.
                releaseAudio()
                return
            }
            record.startRecording()
        }
    }
}
