/*
 * Exercises recording at three levels: RecordTools driven from a FragmentActivity,
 * RecordingService started directly with its intents, and RecordingThread alone. The microphone is
 * ShadowAudioRecord fed from a source, and binding is wired to the real service's binder. Intents
 * sent with startService are handed over by hand, so the test plays the system's part. A Listener
 * counts callbacks, and polling or latches wait for them because recording and MP3 conversion run
 * off the test thread. tearDown releases RecordTools and destroys the service, so the host and
 * audio source do not reach the next test.
 */
package com.fenvero.record.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.fenvero.record.service.RecordingService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class RecordToolsTest {

    /**
     * The tag of the fragment that RecordTools adds to its host activity; the host test looks it
     * up to see which activity holds it.
     */
    private static final String FRAGMENT_TAG = "InvisibleFragment";

    /** The microphone's part: silence at the pace of 44.1 kHz stereo 16 bit. */
    private static final ShadowAudioRecord.AudioRecordSource SILENCE = new ShadowAudioRecord.AudioRecordSource() {
        @Override
        public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
            // Keeps the largest requested read, so the test can compare the recorder's buffer with
            // the format's minimum size.
            largestRead = Math.max(largestRead, sizeInBytes);
            try {
                // Sleeps as long as those bytes last at 4 bytes per frame (stereo 16 bit) and
                // 44100 frames per second: a 4096-byte read sleeps 4096 × 1000 / 176400 = 23 ms.
                Thread.sleep(sizeInBytes * 1000L / (44100 * 4));
            } catch (InterruptedException e) {
                // -1 is AudioRecord.ERROR, so an interrupted read reports a failure rather than
                // data.
                return -1;
            }
            return sizeInBytes;
        }
    };

    /**
     * volatile because the recording thread writes it while the test thread reads it.
     */
    private static volatile int largestRead;

    private ServiceController<RecordingService> service;

    @After
    public void tearDown() {
        RecordTools.release();
        // Idling after release lets any main-looper work it posted finish before the service is
        // destroyed.
        shadowOf(Looper.getMainLooper()).idle();
        if (service != null) {
            service.destroy();
        }
        // Clears the static microphone source so that the next test chooses its own.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void microphoneRecordingEndsAsMp3BesideThePcm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the device's part: the microphone yields silence at the pace of 44.1 kHz stereo 16 bit,
        // and binding reaches the real RecordingService, which receives the intents sent to it
        ShadowAudioRecord.setSource(SILENCE);
        // create() only: the start and stop intents arrive later through
        // deliverStartedServiceIntents.
        service = Robolectric.buildService(RecordingService.class).create();
        // Binding to RecordingService then yields this instance's own binder, so RecordTools
        // drives the same service the test holds.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, RecordingService.class), service.get().onBind(null));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        File dir = new File(activity.getFilesDir(), "records");
        assertTrue(dir.mkdirs());
        Listener listener = new Listener();

        // Without the second argument the recording is from the microphone; after the looper runs,
        // the start intent it queued is handed to the service.
        RecordTools.initWithActivity(activity).setRecordListener(listener).setRecordPath(dir.getPath());
        shadowOf(Looper.getMainLooper()).idle();
        deliverStartedServiceIntents(app);

        assertTrue(RecordTools.isRecording());
        assertEquals(1, listener.started);
        // Notification 1024 carries the state text: 录音中 while recording and 停止录音 after the stop.
        assertEquals("录音中", notificationText(app));
        // Waits for PCM bytes on disk before stopping, so the conversion has input.
        awaitRecordedBytes(dir);
        // the recorder's buffer is sized for the format it records in
        assertTrue(largestRead >= AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT));
        RecordTools.stopRecording();
        // The stop goes out through startService and only takes effect once it is delivered here.
        deliverStartedServiceIntents(app);
        assertEquals("停止录音", notificationText(app));

        // Conversion to MP3 follows the save and may take a while, hence the 60-second latch.
        assertTrue("no mp3 reported", listener.converted.await(60, TimeUnit.SECONDS));
        assertFalse(RecordTools.isRecording());
        assertEquals(1, listener.saved);
        File mp3 = new File(listener.mp3Path);
        assertTrue(mp3.isFile());
        assertTrue(mp3.length() > 0);
        // Canonical files compare equal even when the two paths differ in form, such as symlinks
        // or relative parts.
        assertEquals(dir.getCanonicalFile(), mp3.getParentFile().getCanonicalFile());
        assertTrue(mp3.getName(), mp3.getName().matches("record_\\d+\\.mp3"));
        // the raw PCM is removed once converted
        assertFalse(new File(dir, mp3.getName().replace(".mp3", ".pcm")).exists());
    }

    @Test
    public void firstHostStaysUntilReleaseThenANewInitTakesTheNewHost() {
        FragmentActivity first = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentActivity second = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        RecordTools.initWithActivity(first).setRecordListener(new Listener());
        // A second init while the first host is still held is expected to be ignored, so only
        // first receives the fragment.
        RecordTools.initWithActivity(second).setRecordListener(new Listener());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(first.getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG));
        assertNull(second.getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG));

        // After release the fragment leaves first, and a new init attaches it to second.
        RecordTools.release();
        RecordTools.initWithActivity(second).setRecordListener(new Listener());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(first.getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG));
        assertNotNull(second.getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG));
    }

    @Test
    public void internalRecordingRefusedByTheUserIsCancelled() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Listener listener = new Listener();
        // true asks for internal recording, which starts a consent activity for result; answering
        // RESULT_CANCELED must report one cancel and never a start.
        RecordTools.initWithActivity(activity, true).setRecordListener(listener).setRecordPath(activity.getFilesDir().getPath());
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity shadowActivity = shadowOf(activity);
        ShadowActivity.IntentForResult consent = shadowActivity.getNextStartedActivityForResult();
        assertNotNull(consent);
        shadowActivity.receiveResult(consent.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, listener.cancelled);
        assertEquals(0, listener.started);
        assertFalse(RecordTools.isRecording());
    }

    @Test
    public void aSecondStartEndsAndKeepsTheRecordingBeforeIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAudioRecord.setSource(SILENCE);
        Listener listener = new Listener();
        File dir = startService(app, listener);
        awaitRecordedBytes(dir);
        Thread.sleep(5);
        // A start while recording (start id 2) is expected to end and save the current recording
        // before the new one; the stop with id 3 then saves the second, so saved reaches 2.
        service.withIntent(RecordingService.Companion.getStartIntent(app, dir.getPath())).startCommand(0, 2);
        service.withIntent(RecordingService.Companion.getStopIntent(app)).startCommand(0, 3);

        awaitSaved(listener, 2);
    }

    @Test
    public void aMicrophoneErrorEndsTheRecording() throws Exception {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                // Every read fails with ERROR_DEAD_OBJECT; the recording must still end with one
                // save instead of looping or hanging.
                return AudioRecord.ERROR_DEAD_OBJECT;
            }
        });
        Listener listener = new Listener();
        startService(RuntimeEnvironment.getApplication(), listener);

        awaitSaved(listener, 1);
    }

    @Test
    public void closingAPausedRecordingEndsIt() throws Exception {
        ShadowAudioRecord.setSource(SILENCE);
        Listener listener = new Listener();
        RecordingThread thread = new RecordingThread(newAudioRecord(),
                new File(RuntimeEnvironment.getApplication().getFilesDir(), "paused.pcm").getPath(), 4096);
        thread.setOnRecordListener(listener);
        thread.start();
        // Pause then close: a thread waiting while paused must still wake on close, finish and
        // report one save.
        thread.pause();
        Thread.sleep(200);
        thread.close();

        // join with a timeout, so a thread stuck in pause fails the test instead of hanging it.
        thread.join(10_000);
        assertFalse(thread.isAlive());
        assertEquals(1, listener.saved);
    }

    @Test
    public void aRecorderThatFailedToSetUpIsNotStarted() throws Exception {
        AudioRecord record = newAudioRecord();
        // Released before use, the recorder cannot start; the thread must not throw, so the
        // handler must capture nothing.
        record.release();
        RecordingThread thread = new RecordingThread(record,
                new File(RuntimeEnvironment.getApplication().getFilesDir(), "failed.pcm").getPath(), 4096);
        AtomicReference<Throwable> crash = new AtomicReference<>();
        thread.setUncaughtExceptionHandler((t, e) -> crash.set(e));
        thread.start();

        thread.join(10_000);
        assertNull(crash.get());
    }

    private static AudioRecord newAudioRecord() {
        return new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT, 4096);
    }

    /** Starts a recording the way RecordingFragment does once bound: listener first, then the start intent. */
    private File startService(Application app, Listener listener) {
        service = Robolectric.buildService(RecordingService.class).create();
        service.get().setOnRecordListener(listener);
        File dir = new File(app.getFilesDir(), "records");
        assertTrue(dir.mkdirs());
        // Arguments are no flags and start id 1; later commands in a test use higher ids.
        service.withIntent(RecordingService.Companion.getStartIntent(app, dir.getPath())).startCommand(0, 1);
        return dir;
    }

    private static void awaitSaved(Listener listener, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        // saved is volatile, so this poll sees the increments made on the recording thread.
        while (listener.saved < count && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertEquals(count, listener.saved);
    }

    private static String notificationText(Application app) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // 1024 is the id that the notification is expected under; if it is absent, getNotification
        // gives null and the next line throws.
        Notification notification = shadowOf(manager).getNotification(1024);
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    private static void awaitRecordedBytes(File dir) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            File[] files = dir.listFiles((d, name) -> name.endsWith(".pcm"));
            // Exactly one PCM file that has data; a second file or an empty one keeps the loop
            // waiting.
            if (files != null && files.length == 1 && files[0].length() > 0) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("nothing recorded");
    }

    /** The system's part: hands the intents sent with startService to the service (the bind intent too, which it ignores). */
    private void deliverStartedServiceIntents(Application app) {
        Intent intent;
        // getNextStartedService removes one queued intent per call and returns null once the queue
        // is empty.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            service.withIntent(intent).startCommand(0, 1);
        }
    }

    /**
     * Counters are volatile because service and thread callbacks may arrive off the test thread;
     * only onConvertSuccess releases the latch.
     */
    private static class Listener implements OnRecordListener {
        final CountDownLatch converted = new CountDownLatch(1);
        volatile int started;
        volatile int cancelled;
        volatile int saved;
        volatile String mp3Path;

        @Override
        public void onRecordStart() {
            started++;
        }

        @Override
        public void onRecordCancel() {
            cancelled++;
        }

        @Override
        public void onRecordSaved() {
            saved++;
        }

        @Override
        public void onRecordDiscarded() {
        }

        @Override
        public void onConvertSuccess(String mp3Path) {
            this.mp3Path = mp3Path;
            converted.countDown();
        }

        @Override
        public void onConvertProgress(int progress) {
        }
    }
}
