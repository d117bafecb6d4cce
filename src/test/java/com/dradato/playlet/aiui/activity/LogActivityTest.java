/*
 * Tests the log screen's clear and share actions against two log files whose paths come from
 * LogUtils static fields. setUp writes a one-line file at each path before building the activity,
 * so both files exist at the start of every test. The share test checks the send intent built for
 * the first log. It then deletes the second file and expects sharing that file to show a toast and
 * start nothing.
 */
package com.dradato.playlet.aiui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dradato.playlet.R;
import com.dradato.playlet.TestSupport;
import com.dradato.playlet.utils.LogUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class LogActivityTest {
    private LogActivity activity;

    @Before
    public void setUp() throws IOException {
        write(LogUtils.sFilePath);
        write(LogUtils.alFilePath);
        activity = Robolectric.buildActivity(LogActivity.class).setup().get();
    }

    /**
     * Creates the parent directories first, because FileWriter cannot create missing directories.
     * Any earlier content is overwritten.
     */
    private static void write(String path) throws IOException {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("line\n");
        }
    }

    /**
     * Looks up the view by id and taps it through the shared TestSupport helper.
     */
    private void click(int id) {
        TestSupport.click(activity.findViewById(id));
    }

    @Test
    public void clearRemovesBothLogFiles() {
        click(R.id.m_clear_ll);

        assertFalse(new File(LogUtils.sFilePath).exists());
        assertFalse(new File(LogUtils.alFilePath).exists());
        assertEquals("日志已清除!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheLogToWeChatAndAMissingFileIsReported() {
        click(R.id.m_log_ll);
        // getNextStartedActivity removes the intent it returns, so the assertNull below sees only
        // intents started after this point.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(sent);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The send is aimed at one fixed package rather than shown through a chooser.
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
        // A stream URI alone is not enough: the read grant flag lets the receiving app open the
        // file behind it.
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // Removing this file drives the missing-file branch for the second share button.
        new File(LogUtils.alFilePath).delete();
        click(R.id.m_al_log_ll);
        assertEquals("文件不存在", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
