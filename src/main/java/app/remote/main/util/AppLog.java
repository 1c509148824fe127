/*
 * Writes a message to the Android log at info level under one fixed tag.
 */
package app.remote.main.util;

import android.util.Log;

public class AppLog {
    public static void log(String message) {
        Log.i("AppLog", message);
    }
}
