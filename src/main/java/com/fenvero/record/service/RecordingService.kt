/*
 * Records microphone audio into timestamped PCM files while running as a foreground service with
 * an ongoing notification. A start intent carries a target directory, and onStartCommand builds
 * the file path, sizes a buffer, ends any running RecordingThread, then starts a new one over a
 * fresh AudioRecord. Stop intents end the current recording but leave the service and notification
 * up. Close intents call stopSelf, so onDestroy cancels the notifications and ends the thread.
 * Clients that bind get the service instance and can set a listener, which only reaches threads
 * created after it is set.
 */
package com.fenvero.record.service

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import com.fenvero.record.R
import com.fenvero.record.core.OnRecordListener
import com.fenvero.record.core.RecordingThread
import java.io.File
import kotlin.math.max

class RecordingService : Service() {

    /**
     * Fixed recording format: 44100 Hz, stereo, 16-bit PCM, from the microphone source.
     */
    private object Constants {
        const val SAMPLE_RATE: Int = 44100
        const val MIN_SAMPLE_RATE: Int = 16000
        const val CHANNEL_CONFIG: Int = AudioFormat.CHANNEL_IN_STEREO
        const val AUDIO_FORMAT: Int = AudioFormat.ENCODING_PCM_16BIT

        const val BUFFER_SIZE_DEFAULT: Int = 2048

        const val NOTIFICATION_ID: Int = 1024

        const val ACTION_CLOSE_SERVICE: String = "COMMAND_CLOSE_RECORDING_SERVICE"
        const val ACTION_STOP_SERVICE: String = "COMMAND_STOP_RECORDING_SERVICE"
        const val ACTION_START_SERVICE: String = "COMMAND_START_RECORDING_SERVICE"
        const val ACTION_UNKNOWN: String = "COMMAND_UNKNOWN"

        const val EXTRA_RECORD_PATH: String = "EXTRA_RECORD_PATH"

        /**
         * With START_NOT_STICKY the system does not recreate the service after killing it unless
         * start intents are still pending.
         */
        const val START_MODE: Int = Service.START_NOT_STICKY

    }

    companion object {

        /**
         * This intent has no action, so passing it to startService reaches the empty else branch
         * and does nothing.
         */
        fun getBinderIntent(context: Context?): Intent {
            return Intent(context, RecordingService::class.java)
        }

        /**
         * recordPath names a directory. Each start creates a new file inside it rather than
         * writing to recordPath itself.
         */
        fun getStartIntent(context: Context?, recordPath: String): Intent {
            return Intent(context, RecordingService::class.java).apply {
                action = Constants.ACTION_START_SERVICE
                putExtra(Constants.EXTRA_RECORD_PATH, recordPath)
            }
        }

        fun getStopIntent(context: Context?): Intent {
            return Intent(context, RecordingService::class.java).apply { action = Constants.ACTION_STOP_SERVICE }
        }

        fun getCloseIntent(context: Context?): Intent {
            return Intent(context, RecordingService::class.java).apply { action = Constants.ACTION_CLOSE_SERVICE }
        }
    }

    private val recordingBinder: RecordingBinder = RecordingBinder()

    private var notificationManager: NotificationManager? = null
    private var notificationBuilder: NotificationCompat.Builder? = null

    private var recordingThread: RecordingThread? = null

    private var recordListener: OnRecordListener? = null

    /**
     * In-process clients use this to reach the service directly, for example to call
     * setOnRecordListener.
     */
    inner class RecordingBinder : Binder() {
        fun getRecordingService(): RecordingService = this@RecordingService
    }

    private fun createNotificationID(): Int {
        return Constants.NOTIFICATION_ID
    }

    private fun createChannelID(): String {
        return "Capturing System Audio"
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(): NotificationChannel {
        // On Android O and later the channel's importance takes precedence over the builder's
        // PRIORITY_LOW.
        return NotificationChannel(createChannelID(), RecordingService::class.java.simpleName, NotificationManager.IMPORTANCE_HIGH)
    }

    private fun closeRecording() {
        terminateRecording(true)
    }

    @SuppressLint("MissingPermission")
    private fun createAudioRecord(bufferSizeInBytes: Int): AudioRecord {
        // No RECORD_AUDIO check happens here. The lint warning is only suppressed.
        return AudioRecord(MediaRecorder.AudioSource.MIC, Constants.SAMPLE_RATE, Constants.CHANNEL_CONFIG, Constants.AUDIO_FORMAT, bufferSizeInBytes)
    }

    /**
     * The builder is kept so that updateNotification can change the text later. Posting under the
     * same ID as startForeground makes each update replace this notification.
     */
    private fun createNotification(): Notification? {
        notificationBuilder = NotificationCompat.Builder(this, createChannelID())
        notificationBuilder?.apply {
            this.setOngoing(true)
            this.setSmallIcon(R.mipmap.ic_launcher)
            this.setContentTitle("录音服务")
            this.setContentText("录音中")
            this.setPriority(NotificationCompat.PRIORITY_LOW)
            this.setOnlyAlertOnce(true)
        }
        var notification = notificationBuilder?.build()
        notificationManager?.notify(createNotificationID(), notification)
        return notification
    }

    /**
     * Does nothing until createNotification has run in onCreate.
     */
    private fun updateNotification(contentText: String) {
        notificationBuilder?.apply {
            this.setContentText(contentText)
            val notification = this.build()
            notificationManager?.notify(createNotificationID(), notification)
        }
    }

    private fun stopRecording() {
        terminateRecording(false)
    }

    /**
     * Closing removes every notification and calls stopRecord. Stopping keeps the notification,
     * now reading "停止录音", and calls close. Either way the thread reference is dropped, so a
     * second stop does nothing.
     */
    private fun terminateRecording(isClosing: Boolean) {
        if (isClosing) {
            notificationManager?.cancelAll()
            recordingThread?.stopRecord()
        } else {
            updateNotification("停止录音")
            recordingThread?.close()
        }
        recordingThread = null
    }

    override fun onBind(intent: Intent?): IBinder {
        return recordingBinder
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before createNotification runs, because that method posts through this manager.
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager?.apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On O and later the channel must exist before startForeground posts a
                // notification that names its ID.
                this.createNotificationChannel(this@RecordingService.createNotificationChannel())
            }
        }
        startForeground(createNotificationID(), createNotification())
    }

    override fun onDestroy() {
        super.onDestroy()
        // cancelAll also removes the foreground notification.
        closeRecording()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action ?: Constants.ACTION_UNKNOWN) {
            Constants.ACTION_START_SERVICE -> {
                // A missing or empty extra skips the whole start and leaves any current recording
                // running.
                var recordPath = intent?.getStringExtra(Constants.EXTRA_RECORD_PATH) ?: ""
                if (recordPath.isNotEmpty()) {
                    // With recordPath "/data/rec", this gives a path like
                    // "/data/rec/record_<millis>.pcm".
                    var fileName = "record_" + System.currentTimeMillis() + ".pcm"
                    var file = File(recordPath, fileName)
                    var path = file.absolutePath

                    var minBuffer = AudioRecord.getMinBufferSize(Constants.SAMPLE_RATE, Constants.CHANNEL_CONFIG, Constants.AUDIO_FORMAT)
                    // If getMinBufferSize returns 3584, the buffer is max(7168, 2048) = 7168
                    // bytes. An error code such as -2 gives max(-4, 2048) = 2048.
                    var bufferSize = max(minBuffer * 2, Constants.BUFFER_SIZE_DEFAULT)
                    // A recording still running is ended and kept before the next one takes the
                    // microphone.
                    recordingThread?.close()
                    var audioRecord = createAudioRecord(bufferSize)
                    recordingThread = RecordingThread(audioRecord, path, bufferSize)
                    recordingThread?.apply {
                        // The listener is copied only at thread creation. Setting it later does
                        // not affect a recording already running.
                        recordListener?.let { listener ->
                            this.setOnRecordListener(listener)
                        }
                        this.start()
                        // This resets the text in case an earlier stop changed it to "停止录音".
                        updateNotification("录音中")
                    }
                }
            }

            Constants.ACTION_STOP_SERVICE -> {
                // The service stays in the foreground after a stop, ready for another start
                // intent.
                stopRecording()
            }

            // stopSelf leads to onDestroy, which closes the recording.
            Constants.ACTION_CLOSE_SERVICE -> stopSelf()

            else -> {

            }
        }
        return Constants.START_MODE
    }

    override fun onUnbind(intent: Intent?): Boolean {
        return super.onUnbind(intent)
    }

    /**
     * The listener takes effect on the next start intent.
     */
    fun setOnRecordListener(recordListener: OnRecordListener) {
        this.recordListener = recordListener
    }

}
