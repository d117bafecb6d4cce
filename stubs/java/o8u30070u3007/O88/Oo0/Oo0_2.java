/*
 * Stand-in for an analytics/log hook of an unserved library, called by the app under this scrambled
 * name (Oo0〇8(String)) with a tool title or a debug message: writes the text to the Android log.
 */
package o8u30070u3007.O88.Oo0;

import android.util.Log;

public class Oo0_2 {

    public static void Oo0〇8(String message) {
        Log.d("Oo0_2", String.valueOf(message));
    }
}
