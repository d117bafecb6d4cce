/*
 * Launches the app's launcher activity under Robolectric against a local StubServer, lets its
 * requests settle for about two seconds, renders the window into target/screen.png and prints
 * every shown text. The server's port goes into the ApiClient base-URL meta-data, and the tab
 * number goes into the launch intent, before the activity is built.
 */
package com.dradato.playlet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradato.playlet.billing.ApiClient;
import com.dradato.stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app the way it runs here (README): the stand-in server, then the manifest's launcher
 * activity on Robolectric. Saves target/screen.png and prints the texts on screen. Asserts nothing.
 * Not a test (surefire runs it only when named): mvn -B test -Dtest=StartApp [-Dtab=0..3]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void start() throws Exception {
        ShadowEnvironment.addExternalDir("sdcard"); // the host has no external storage of its own
        int port;
        try {
            // The default port is tried first. If binding throws IOException, port 0 lets the OS
            // choose a free port, and the URL below uses whichever port was returned.
            port = StubServer.start(StubServer.DEFAULT_PORT);
        } catch (java.io.IOException busy) {
            port = StubServer.start(0);
        }
        ApplicationInfo info = RuntimeEnvironment.getApplication().getApplicationInfo();
        if (info.metaData == null) info.metaData = new Bundle(); // Robolectric leaves it unset
        // The trailing slash matters because paths are appended to this URL directly, as SdkConfig
        // does with retain/event.
        info.metaData.putString(ApiClient.META_BASE_URL, "http://127.0.0.1:" + port + "/");
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // -Dtab=N goes in as the int extra key; Integer.getInteger falls back to 0 when the
        // property is absent or not a number.
        launch.putExtra("key", Integer.getInteger("tab", 0));
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        // Twenty rounds of idling and then sleeping 100 ms, about 2 s in all, so answers from the
        // server thread get posted to the main looper and run.
        for (int i = 0; i < 20; i++) { // let the server's answers arrive
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();

        View decor = activity.getWindow().getDecorView();
        // Integer thirds of 1080x2340, i.e. 360x780 px, which keeps that aspect ratio at a smaller
        // size.
        int w = 1080 / 3, h = 2340 / 3;
        // The view is measured and laid out at exactly the bitmap's size, so the draw fills the
        // whole bitmap.
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/screen.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("screen: " + out.getAbsolutePath());
        printTexts(decor);
        StubServer.stop();
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is not visible, so each hidden subtree is
        // skipped as a whole.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
