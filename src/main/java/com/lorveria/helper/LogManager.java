/*
 * Sends SDK log lines to Android's Log by level. Verbose and debug lines depend on a flag that
 * init sets, and that flag is false until init runs, so those lines are dropped before then.
 * Warnings skip the level switch and are always written.
 */
package com.lorveria.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * The SDK's log: verbose and debug lines are written only in a debuggable app, info and errors
 * always.
 */
public class LogManager {

    public enum Level {VERBOSE, DEBUG, INFO, ERROR}

    private static boolean debugLogs = false;

    public static void init(Context context) {
        // The flag follows the app's FLAG_DEBUGGABLE bit, which is set in debuggable builds.
        debugLogs = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void log(String tag, String message, Level level) {
        switch (level) {
            case VERBOSE:
                // String.valueOf writes a null message as the text "null".
                if (debugLogs) Log.v(tag, String.valueOf(message));
                break;
            case DEBUG:
                if (debugLogs) Log.d(tag, String.valueOf(message));
                break;
            case INFO:
                Log.i(tag, String.valueOf(message));
                break;
            // ERROR, and any level not matched above, is written as an error.
            default:
                Log.e(tag, String.valueOf(message));
        }
    }

    public static void error(String tag, String message) {
        log(tag, message, Level.ERROR);
    }

    public static void logError(String tag, String message) {
        log(tag, message, Level.ERROR);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void logWarning(String tag, String message) {
        Log.w(tag, message);
    }
}
