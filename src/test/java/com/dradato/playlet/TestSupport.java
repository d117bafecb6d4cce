package com.dradato.playlet;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.dradato.playlet.billing.ApiClient;
import com.dradato.playlet.billing.OrderCreator;
import com.dradato.playlet.data.DataManager;
import com.dradato.playlet.data.MediaDurationUtil;
import com.dradato.playlet.data.UmengEvents;
import com.dradato.stub.server.StubServer;
import com.dradato.stub.server.TestPayments;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import org.junit.function.ThrowingRunnable;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** What the tests share: the stand-in server, sign-in through the app, bounded waits. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Starts the stand-in server on the port the build reserved for it (stub.port, where the
     * moderation SDK's endpoint settings point; a free port when run without it) and points the
     * app's base URL setting at it.
     */
    public static void startServer() throws Exception {
        pointAt(StubServer.start(Integer.getInteger("stub.port", 0)));
    }

    /** Points the app's base URL setting (manifest meta-data, which Robolectric leaves unset) at port. */
    public static Application pointAt(int port) {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = app.getApplicationInfo();
        if (info.metaData == null) info.metaData = new Bundle();
        info.metaData.putString(ApiClient.META_BASE_URL, "http://127.0.0.1:" + port + "/");
        return app;
    }

    /** Idles the main looper until done (server answers come back on it), at most 15 s. */
    public static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        waitFor(what, 15, done);
    }

    /** Idles the main looper until done, at most the given seconds. */
    public static void waitFor(String what, int seconds, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (true) {
            idle();
            if (done.getAsBoolean()) return;
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /**
     * Clicks view, then idles the main looper: ButterKnife's debouncing listener takes clicks again
     * only once its re-enabling post has run (its switch is shared by every view).
     */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The length in ms of the video at url as Debian's ffmpeg reads it (0: no video there), told to
     * Robolectric's media player, which decodes nothing itself.
     */
    public static long playable(String url) {
        long duration = MediaDurationUtil.getDuration(url);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo((int) duration, 0));
        return duration;
    }

    /** Signs this device in through the app's sign-in (the server's stand-in login). */
    public static void login(Activity activity) throws InterruptedException {
        UmengEvents.getInstance().login(activity);
        waitFor("sign-in", () -> UmengEvents.getInstance().isLogin());
    }

    /** The signed-in user becomes VIP on the server through a paid order (the payment notice only a test can give). */
    public static void buyVip(Activity host) throws Exception {
        String[] payload = new String[1];
        new OrderCreator(host).createOrder(new OrderCreator.OrderCallback() {
            @Override
            public void onSuccess(String data) {
                payload[0] = data;
            }

            @Override
            public void onFailed(String msg) {
                payload[0] = "";
            }
        }, 30, 45, "1", "vip_month");
        waitFor("the order", () -> payload[0] != null);
        assertTrue(TestPayments.notifyPaid(new JSONObject(payload[0]).getString("out_trade_no")));
    }

    /** Starts a server on a free port that answers every request with body. */
    public static HttpServer serveOnly(String body) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return server;
    }

    /**
     * Runs body against a server whose answers carry no data, with DataManager's cached lists
     * dropped before and after (so nothing loaded earlier stands in for the answers).
     */
    public static void withDataFreeServer(ThrowingRunnable body) throws Throwable {
        HttpServer server = serveOnly("{\"code\":200}");
        Field instance = DataManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        try {
            pointAt(server.getAddress().getPort());
            instance.set(null, null);
            body.run();
        } finally {
            server.stop(0);
            instance.set(null, null);
        }
    }
}
