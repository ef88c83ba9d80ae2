/*
 * Formats and writes Android log lines at debug or error level under one fixed tag, and drops any
 * call whose level that tag is not loggable at. The caller's tag goes into the message text, after
 * pack and "@" when pack is set.
 */
package io.brilebex.cmp.log;

import android.util.Log;

public abstract class VLog {

    private static String pack ;

    private static String tag() {
        return "BrilebexCmp";
    }

    /**
     * String.format runs only when args exist, so a format containing "%" with no args is logged
     * as it stands.
     */
    private static String formatMessage(String tag, String format, Object... args) {
        return "[release]"
                + " " + (pack == null ? "" : pack + "@") + tag
                + " $ " + (args.length == 0 ? format : String.format(format, args));
    }

    public static boolean isLoggable(int level) {
        return Log.isLoggable(tag(), level);
    }


    public static int d(String tag, String format, Object... args) {
        return doLog(Log.DEBUG, tag, format, args);
    }

    public static int e(String tag, String format, Object... args) {
        return doLog(Log.ERROR, tag, format, args);
    }

    /**
     * A trailing Throwable is attached as the stack trace and is still an argument to the format
     * string, so "failed %s" with an exception prints its toString plus its trace. Other levels
     * write nothing and return 0.
     */
    private static int doLog(int level, String tag, String format, Object... args) {
        if (!isLoggable(level)) {
            return 0;
        }
        Throwable t = null;
        if (args.length > 0) {
            Object lastArg = args[args.length - 1];
            if (lastArg instanceof Throwable) {
                t = (Throwable) lastArg;
            }
        }
        String message = formatMessage(tag, format, args);
        if (level == Log.VERBOSE) {
            return Log.v(tag(), message, t);
        } else if (level == Log.DEBUG) {
            return Log.d(tag(), message, t);
        } else if (level == Log.INFO) {
            return Log.i(tag(), message, t);
        } else if (level == Log.WARN) {
            return Log.w(tag(), message, t);
        } else if (level == Log.ERROR) {
            return Log.e(tag(), message, t);
        }

        return 0;
    }
}
