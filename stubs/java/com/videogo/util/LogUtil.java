// Stand-in for the video cloud SDK (com.videogo), which is not served: its log helper.
package com.videogo.util;

import android.util.Log;

/**
 * Writes to the Android log.
 */
public class LogUtil {

    /** Writes a debug line. */
    public static void debugLog(String tag, String msg) {
        Log.d(tag, msg);
    }

    /** Writes a debug line. */
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    /** Writes an info line. */
    public static void infoLog(String tag, String msg) {
        Log.i(tag, msg);
    }

    /** Writes an info line. */
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    /** Writes an error line. */
    public static void errorLog(String tag, String msg) {
        Log.e(tag, msg);
    }
}
