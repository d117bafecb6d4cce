/*
 * Runs ProductFetcher and sign-in against a local HTTP server whose port pointAt writes into the
 * app's base URL setting. It checks the outcomes through callbacks, the RxBus, and the user, VIP
 * and free-count singletons. Two tests drive the failure path: one uses a port whose stub server
 * was just stopped, the other a server that answers with HTML instead of JSON. The third signs in
 * a new user and waits for both the logged-in flag and a "login" refresh event.
 */
package com.dradato.playlet.billing;

import static com.dradato.playlet.TestSupport.pointAt;
import static com.dradato.playlet.TestSupport.serveOnly;
import static com.dradato.playlet.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.dradato.playlet.constants.MediaItem;
import com.dradato.playlet.data.FreeCountManager;
import com.dradato.playlet.data.UmengEvents;
import com.dradato.playlet.data.VipManager;
import com.dradato.playlet.manager.bean.ChargeInfo;
import com.dradato.playlet.utils.Utils;
import com.dradato.stub.server.StubServer;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's server jobs through the classes that call it, against the stand-in server started
 * in-process (the base URL setting is pointed at it).
 */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

    /**
     * Set only by the test that serves HTML; tearDown stops it at once when present.
     */
    private HttpServer junkServer;

    @After
    public void tearDown() {
        StubServer.stop();
        if (junkServer != null) junkServer.stop(0);
    }

    /** Remembers what ProductFetcher hands back. */
    private static class Products implements ProductFetcher.ProductCallback {
        List<ChargeInfo> products;
        String failure;

        @Override
        public void onSuccess(List<ChargeInfo> list) {
            products = list;
        }

        @Override
        public void onFailed(String message) {
            failure = message;
        }
    }

    @Test
    public void serverDownReachesTheCallersFailurePath() throws Exception {
        // Port 0 asks for any free port. The server is stopped right after, so nothing listens on
        // the reported port when the fetch runs.
        int port = StubServer.start(0);
        StubServer.stop();
        // pointAt returns the Application whose base URL now uses this port.
        Application app = pointAt(port);
        Products answer = new Products();
        new ProductFetcher(app).fetchProducts(answer);

        // Waiting for either field, then checking that only failure was set, shows the error
        // reached onFailed and not an empty success.
        waitFor("failure", () -> answer.products != null || answer.failure != null);
        assertNull(answer.products);
        assertNotNull(answer.failure);
    }

    @Test
    public void answerThatIsNotJsonReachesTheCallersFailurePath() throws Exception {
        // serveOnly gives each request the same HTML body, which cannot be parsed as JSON.
        junkServer = serveOnly("<html>maintenance</html>");
        Application app = pointAt(junkServer.getAddress().getPort());
        Products answer = new Products();
        new ProductFetcher(app).fetchProducts(answer);

        waitFor("failure", () -> answer.products != null || answer.failure != null);
        assertNull(answer.products);
        assertNotNull(answer.failure);
    }

    /** Collects the "refresh" events the app posts. */
    public static class RefreshEvents {
        final List<String> labels = new ArrayList<>();

        /**
         * Events tagged "refresh" are delivered on the main thread, so the list grows only when
         * the main looper runs.
         */
        @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
        public void onRefresh(MediaItem item) {
            labels.add(item.label);
        }
    }

    @Test
    public void aNewUserSignedInIsNotVipAndHasTheServersFreeUses() throws Exception {
        pointAt(StubServer.start(0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RefreshEvents events = new RefreshEvents();
        // Registered before sign-in so the login event cannot be missed, and unregistered in
        // finally so a failed assertion does not leave the collector on the shared bus.
        RxBus.get().register(events);
        try {
            // Starts signed out, so the flags checked afterwards must have been set by this
            // sign-in.
            assertFalse(UmengEvents.getInstance().isLoggedIn());

            Utils.goLogin(activity);

            waitFor("sign-in", () -> UmengEvents.getInstance().isLoggedIn());
            waitFor("login event", () -> events.labels.contains("login"));
            assertTrue(UmengEvents.getInstance().isLogin());
            assertTrue(UmengEvents.getInstance().needReportLogin);
            assertFalse(VipManager.getInstance().isVip());
            // 3 is the free-use count the stub server gives a new user.
            assertEquals(3, FreeCountManager.getInstance().getFreeCount());
        } finally {
            RxBus.get().unregister(events);
        }
    }
}
