/*
 * Runs a foreground service that records audio into a raw PCM file. On Android 10 and later it
 * captures media and game playback through a MediaProjection; on older versions it records from
 * the microphone. Clients send start, stop and close commands as intents built by the companion
 * factories. The service turns a start command into a projection, an AudioRecord and a
 * RecordingThread that writes to disk. Bound clients get the service instance through the binder
 * and can set a listener, which only reaches threads started after it is set.
 */
package com.fenvero.record.service

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioPlaybackCaptureConfiguration
import android.media.AudioRecord
import android.media.MediaRecorder
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import com.fenvero.record.R
import com.fenvero.record.core.OnRecordListener
import com.fenvero.record.core.RecordingThread
import java.io.File

/**
 * 录音服务
 */
class InternalRecordingService : Service() {

    private val recordingBinder = RecordingBinder()
    /**
     * Copied onto a RecordingThread only when a start command creates one, so setting it during a
     * recording does not reach the running thread.
     */
    private var recordListener: OnRecordListener? = null

    private var mediaProjectionManager: MediaProjectionManager? = null
    private var recordingThread: RecordingThread? = null
    /**
     * A non-null value marks an active session, and start commands are ignored while one exists.
     */
    private var mediaProjection: MediaProjection? = null
    private var notificationManager: NotificationManager? = null

    companion object {
        private const val RECORDER_MIN_SAMPLE_RATE = 16000

        private const val BUFFER_ELEMENTS_2REC = 1024
        private const val BYTES_PER_ELEMENT = 2
        /**
         * Stereo 16-bit PCM at 44100 Hz is 4 bytes per frame, or 176400 bytes of file per second.
         */
        private const val RECORDER_CHANNEL_MASK = AudioFormat.CHANNEL_IN_STEREO
        private const val RECORDER_ENCODING = AudioFormat.ENCODING_PCM_16BIT

        private const val RECORDER_SAMPLE_RATE = 44100

        private const val EXTRA_RESULT_CODE = "RESULT_CODE"
        private const val EXTRA_DATA = "DATA"
        private const val EXTRA_RECORD_PATH = "EXTRA_RECORD_PATH"

        private const val COMMAND_UNKNOWN = "COMMAND_UNKNOWN"
        private const val COMMAND_START_RECORDING_SERVICE = "COMMAND_START_RECORDING_SERVICE"
        private const val COMMAND_CLOSE_RECORDING_SERVICE = "COMMAND_CLOSE_RECORDING_SERVICE"
        private const val COMMAND_STOP_RECORDING_SERVICE = "COMMAND_STOP_RECORDING_SERVICE"

        private const val DEFAULT_BUFFER_SIZE = 2048


        fun getStopIntent(context: Context?): Intent {
            return Intent(context, InternalRecordingService::class.java).apply {
                action = COMMAND_STOP_RECORDING_SERVICE
            }
        }

        fun getBinderIntent(context: Context?): Intent {
            return Intent(context, InternalRecordingService::class.java)
        }

        /**
         * The resulting intent carries the projection consent data and the target directory;
         * onStartCommand reads them back.
         */
        fun getStartIntent(
            context: Context?,
            resultCode: Int,
            data: Intent,
            recordPath: String
        ): Intent {
            return Intent(context, InternalRecordingService::class.java).apply {
                action = COMMAND_START_RECORDING_SERVICE
                putExtra(EXTRA_DATA, data)
                putExtra(EXTRA_RECORD_PATH, recordPath)
                putExtra(EXTRA_RESULT_CODE, resultCode)
            }
        }

        fun getCloseIntent(context: Context?): Intent {
            return Intent(context, InternalRecordingService::class.java).apply {
                action = COMMAND_CLOSE_RECORDING_SERVICE
            }
        }

    }

    /**
     * Only callable on API 26 and later; the channel ID must match the one used by
     * createNotification.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(): NotificationChannel =
        NotificationChannel(
            createChannelID(),
            InternalRecordingService::class.java.simpleName,
            NotificationManager.IMPORTANCE_HIGH
        )

    private fun closeRecording() {
        terminateRecording(true)
    }

    /**
     * Returns null when there is no projection or when the playback capture classes cannot be
     * loaded; the caller passes that null straight to RecordingThread.
     */
    @SuppressLint("MissingPermission")
    private fun prepareRecord(mediaProjection: MediaProjection?, bufferSizeInBytes: Int): AudioRecord? {
        mediaProjection?.apply {
            val audioFormat =
                AudioFormat.Builder()
                    .setEncoding(RECORDER_ENCODING)
                    .setSampleRate(RECORDER_SAMPLE_RATE)
                    .setChannelMask(RECORDER_CHANNEL_MASK)
                    .build()

            // Playback capture needs API 29; only playback tagged as media or game usage is
            // captured.
            val audioRecord = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val config = try {
                    AudioPlaybackCaptureConfiguration.Builder(this /* MediaProjection */)
                        .addMatchingUsage(AudioAttributes.USAGE_MEDIA)
                        .addMatchingUsage(AudioAttributes.USAGE_GAME)
                        .build()
                } catch (throwable: NoClassDefFoundError) {
                    return null
                }

                AudioRecord.Builder()
                    .setAudioFormat(audioFormat)
                    .setBufferSizeInBytes(bufferSizeInBytes)
                    .setAudioPlaybackCaptureConfig(config)
                    .build()
            } else {
                // Below API 29 the projection is only checked for null, and the microphone is
                // recorded instead.
                AudioRecord(
                    MediaRecorder.AudioSource.MIC,  // 所需的音频源ID。参考参数
                    RECORDER_SAMPLE_RATE,  // 音频采样率
                    RECORDER_CHANNEL_MASK,  // 所需的音频通道
                    RECORDER_ENCODING,  // 音频格式
                    bufferSizeInBytes // 缓冲区, 录音时写入的缓冲区的最小大小
                )
            }

            return audioRecord
        }

        return null

    }

    private fun createNotification(): Notification {
        val notice = NotificationCompat.Builder(this, createChannelID())
            .setOngoing(true)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(InternalRecordingService::class.java.simpleName)
            .setContentText("录音中")
            .setColor(Color.WHITE)
            .setAutoCancel(true)
            .build()
        // Posts under the same ID that onCreate passes to startForeground, so the foreground
        // notification is reused rather than duplicated.
        notificationManager?.notify(createNotificationID(), notice)
        return notice
    }

    private fun stopRecording() {
        terminateRecording(false)
    }

    /**
     * When close is true the thread's stopRecord() is called, and when it is false its close() is
     * called; in both cases the projection is released and cleared, which lets a later start
     * command begin a new session.
     */
    private fun terminateRecording(close: Boolean) {
        if (close) recordingThread?.stopRecord() else recordingThread?.close()
        recordingThread = null
        mediaProjection?.stop()
        mediaProjection = null
        // Asks the manager to cancel every notification this app has posted, not just the
        // recording one.
        notificationManager?.cancelAll()
    }

    override fun onBind(intent: Intent?): IBinder {
        return recordingBinder
    }

    override fun onCreate() {
        super.onCreate()

        mediaProjectionManager =
            getSystemService(MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // On API 26 and later, startForeground needs a notification whose channel already exists,
        // so the channel is created first.
        if (notificationManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager?.createNotificationChannel(createNotificationChannel())
        }
        startForeground(/* id = */ createNotificationID(), createNotification())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also runs after a close command's stopSelf(), so the thread and projection are released
        // whenever the service is destroyed.
        this.closeRecording()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.action?.apply {
            when (this) {
                COMMAND_START_RECORDING_SERVICE -> {
                    // A repeated start while a projection exists does nothing and does not replace
                    // the running thread.
                    if (mediaProjection == null) {
                        mediaProjectionManager?.apply {
                            val recordPath = intent.getStringExtra(EXTRA_RECORD_PATH) ?: ""
                            val data: Intent? = intent.getParcelableExtra(EXTRA_DATA)
                            // With a missing or empty path no projection or thread is created and
                            // the command is dropped silently.
                            if (recordPath.isNotEmpty()) {
                                // Gives each session a unique name such as record_<millis>.pcm
                                // inside the given directory.
                                val filename = "record_" + System.currentTimeMillis() + ".pcm"
                                val outputPath = File(recordPath, filename).absolutePath
                                val minBufferSize = AudioRecord.getMinBufferSize(
                                    RECORDER_SAMPLE_RATE,
                                    RECORDER_CHANNEL_MASK,
                                    RECORDER_ENCODING
                                )
                                // Doubles the platform minimum but keeps at least 2048 bytes. For
                                // example, a minimum of 3528 gives 7056, a minimum of 800 gives
                                // 1600 and is raised to 2048, and a negative error code from
                                // getMinBufferSize also ends up at 2048.
                                val bufferSize =
                                    (minBufferSize * 2).coerceAtLeast(DEFAULT_BUFFER_SIZE)
                                // Uses -1, which is Activity.RESULT_OK, and falls back to the
                                // command intent itself when no consent data was attached.
                                mediaProjection = getMediaProjection(-1, data ?: intent)
                                recordingThread = RecordingThread(
                                    prepareRecord(mediaProjection, bufferSize),
                                    outputPath,
                                    bufferSize
                                ).apply {
                                    recordListener?.let {
                                        setOnRecordListener(it)
                                    }
                                    start()
                                }

                            }

                        }
                    }

                }

                COMMAND_STOP_RECORDING_SERVICE -> stopRecording()
                COMMAND_CLOSE_RECORDING_SERVICE -> stopSelf()
            }
        }
        // Tells the system not to recreate the service after it is killed, since the projection
        // consent cannot be replayed.
        return START_NOT_STICKY
    }

    override fun onUnbind(intent: Intent?): Boolean {
        return super.onUnbind(intent)
    }


    /**
     * Meant to be called by bound clients through RecordingBinder before sending the start
     * command.
     */
    fun setOnRecordListener(recordListener: OnRecordListener) {
        this.recordListener = recordListener
    }

    private fun createNotificationID(): Int = 1024

    private fun createChannelID(): String {
        return "Capturing System Audio"
    }

    inner class RecordingBinder : Binder() {
        /**
         * Returns the live service object, so this only works for clients in the same process.
         */
        fun getRecordingService(): InternalRecordingService {
            return this@InternalRecordingService
        }
    }

}
