// Stand-in for hjq Toaster (com.hjq.toast.Toaster), not served on Maven Central, under the
// obfuscated class name the app imports. Shows plain android Toasts on the main thread:
// OO888o〇(Object) = show, o〇0o(Object, long) = delayedShow, o〇(int) = show(@StringRes),
// Ooo0(CharSequence) = show, O8(CharSequence) = debugShow (shown too: the app uses it for user messages).
package com.hjq.toast;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class u3007o08u30078888 {

    private u3007o08u30078888() {
    }

    public static void OO888o〇(Object object) {
        o〇0o(object, 0);
    }

    public static void o〇0o(Object object, long delayMillis) {
        if (object == null) {
            return;
        }
        show(String.valueOf(object), delayMillis);
    }

    public static void o〇(int id) {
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
