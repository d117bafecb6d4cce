/*
 * Runs TextChecker moderation checks against the local server that setUp starts and tearDown
 * stops. Each case blocks until the callback delivers a code, a word list and a joined string. It
 * then expects 0 for clean text, 1 with the flagged words for banned content, and 2 when the text
 * is null.
 */
package com.dradato.playlet.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dradato.playlet.TestSupport;
import com.dradato.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TextCheckerTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer(); // it answers the moderation service (pom: surefire's environment)
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * Holds the callback's three values; code starts at -1 so that a verdict which never arrived
     * cannot pass for 0, and the latch lets the test thread wait for the asynchronous answer.
     */
    private static class Verdict {
        final CountDownLatch done = new CountDownLatch(1);
        int code = -1;
        List<String> words;
        String joined;
    }

    private Verdict check(String text) throws InterruptedException {
        Verdict verdict = new Verdict();
        new TextChecker(RuntimeEnvironment.getApplication()).checkContent(text, (code, words, joined) -> {
            verdict.code = code;
            verdict.words = words;
            verdict.joined = joined;
            verdict.done.countDown();
        });
        // Waits at most 10 seconds, and a false await fails with "no verdict" instead of going on
        // to read the -1 and null defaults.
        assertTrue("no verdict", verdict.done.await(10, TimeUnit.SECONDS));
        return verdict;
    }

    @Test
    public void cleanTextPasses() throws Exception {
        Verdict verdict = check("今天的短剧讲一个小镇面包师的故事");
        assertEquals(0, verdict.code);
        assertNull(verdict.words);
        // A clean result has a null word list but an empty joined string, so the two fields must
        // not be treated alike on this path.
        assertEquals("", verdict.joined);
    }

    @Test
    public void bannedWordsAreFlagged() throws Exception {
        Verdict verdict = check("片尾插播网络赌场和毒品广告");
        assertEquals(1, verdict.code);
        assertEquals(Arrays.asList("网络赌场", "毒品"), verdict.words);
        // The joined string is the words in the order they stand in the text, separated by a bare
        // comma with no spaces.
        assertEquals("网络赌场,毒品", verdict.joined);
    }

    @Test
    public void aFailedCheckGivesTwo() throws Exception {
        Verdict verdict = check(null);
        assertEquals(2, verdict.code);
        assertNull(verdict.words);
    }
}
