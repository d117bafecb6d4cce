/*
 * Points the app at a StubServer on a free port (start(0) returns the port to use) and sends event
 * reports through PayManager and RetainManager. Reports with a callback are awaited through an
 * Outcome latch. Reports without one are awaited by polling StubServer.events(). Each recorded
 * event is a map with cmd, base and event parts, which the tests inspect.
 */
package com.fenvero.common.retain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dradato.playlet.TestSupport;
import com.dradato.playlet.data.PayManager;
import com.dradato.stub.server.StubServer;
import com.fenvero.common.ContextHolder;
import com.fenvero.common.crypto.Md5Util;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RetainManagerTest {

    /**
     * Either callback releases the latch, so one await covers both outcomes, and the test then
     * checks which field was set.
     */
    private static class Outcome implements RetainEventRequest.RetainCallback {
        final CountDownLatch done = new CountDownLatch(1);
        String success;
        String failure;

        @Override
        public void onSuccess(String result) {
            success = result;
            done.countDown();
        }

        @Override
        public void onFailed(String result) {
            failure = result;
            done.countDown();
        }
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    private Application appPointingAt(int port) {
        Application app = TestSupport.pointAt(port);
        // ContextHolder is set up with the same app, so its configuration belongs to the app aimed
        // at this port.
        ContextHolder.getInstance().init(app);
        return app;
    }

    @Test
    public void appReportsArriveAtTheServer() throws Exception {
        Application app = appPointingAt(StubServer.start(0));
        PayManager.getInstance().reportActivation(app);
        PayManager.getInstance().reportRetention(app, "2026-12-17");

        long deadline = System.currentTimeMillis() + 10_000;
        // Activation and retention are sent with no callback, so the test polls up to 10 seconds
        // for both events to arrive.
        while (StubServer.events().size() < 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        List<String> types = new ArrayList<>();
        for (Map<String, Object> event : StubServer.events()) {
            assertEquals("eventCall", event.get("cmd"));
            assertEquals(app.getPackageName(), ((Map<?, ?>) event.get("base")).get("appid"));
            types.add(String.valueOf(((Map<?, ?>) event.get("event")).get("type")));
        }
        // Sorted because the two reports may arrive in either order; 0 and 3 are the type values
        // expected for the pair.
        Collections.sort(types);
        assertEquals(Arrays.asList("0", "3"), types);
    }

    @Test
    public void anOaidKnownLaterIsReportedWithItsOwnMd5() throws Exception {
        Application app = appPointingAt(StubServer.start(0));
        Outcome before = new Outcome();
        // The first report goes out before any OAID is set; the second, after setOaid, must carry
        // the md5 of the new OAID, so the value is not fixed at first use.
        RetainManager.getInstance().reportActive(app, before);
        assertTrue("no answer", before.done.await(30, TimeUnit.SECONDS));

        ContextHolder.getInstance().getSdkConfig().setOaid("oaid-1");
        Outcome after = new Outcome();
        RetainManager.getInstance().reportActive(app, after);
        assertTrue("no answer", after.done.await(30, TimeUnit.SECONDS));
        List<Map<String, Object>> events = StubServer.events();
        // Only the last event is examined, since that is the one sent after the OAID was set.
        Map<?, ?> base = (Map<?, ?>) events.get(events.size() - 1).get("base");
        assertEquals(Md5Util.md5Padded("oaid-1"), base.get("oaidmd5"));
    }

    @Test
    public void unreachableServerReportsFailure() throws Exception {
        // Starting and then stopping the server leaves a port nothing listens on, so the report
        // must end in onFailed with a non-null message and no success.
        int port = StubServer.start(0);
        StubServer.stop();
        Application app = appPointingAt(port);
        Outcome outcome = new Outcome();
        RetainManager.getInstance().reportKeep(app, "2026-12-17", outcome);

        assertTrue("no answer", outcome.done.await(30, TimeUnit.SECONDS));
        assertNull(outcome.success);
        assertTrue(outcome.failure != null);
    }
}
