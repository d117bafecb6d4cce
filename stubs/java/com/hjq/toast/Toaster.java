// Stand-in for hjq Toaster (com.hjq.toast.Toaster), not served on Maven Central. Shows plain android
// Toasts on the main thread. Ooo0(CharSequence) and O8(CharSequence) keep the names the app calls:
// both show the text (the app uses O8 for user messages), and which of Toaster's CharSequence
// methods (show, showShort, showLong, debugShow) each one is can't be told.
package com.hjq.toast;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class Toaster {

    private Toaster() {
    }

    public static void show(Object object) {
        delayedShow(object, 0);
    }

    public static void delayedShow(Object object, long delayMillis) {
        if (object == null) {
            return;
        }
        show(String.valueOf(object), delayMillis);
    }

    public static void show(int id) {
        Context context = context();
        if (context != null) {
            show(context.getString(id), 0);
        }
    }

    public static void Ooo0(CharSequence text) {
        show(text, 0);
    }

    public static void O8(CharSequence text) {
        show(text, 0);
    }

    private static void show(final CharSequence text, long delayMillis) {
        final Context context = context();
        if (context == null || text == null || text.length() == 0) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> Toast.makeText(context, text,
                text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show(), delayMillis);
    }

    /** The running application. */
    private static Context context() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | ClassCastException e) {
            return null;
        }
    }
}
