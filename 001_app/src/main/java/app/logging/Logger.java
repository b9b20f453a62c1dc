/*
 * Routes every level alias, such as d, debug, logDebug and log, to one print method that formats
 * the message and writes it with Log.println at DEBUG, INFO, WARN or ERROR.
 */
package app.logging;

import android.util.Log;

import java.util.IllegalFormatException;

/**
 * Log helper. Messages are format strings filled with the arguments; a Throwable given as the last
 * argument is printed with its stack trace.
 */
public final class Logger {

    private Logger() {
    }

    private static void print(int priority, String tag, String msg, Object... args) {
        // The throwable is taken from the last argument but stays in the argument list;
        // String.format ignores surplus arguments, so e(tag, "%s failed", "sync", ex) prints "sync
        // failed" followed by the trace.
        Throwable t = args != null && args.length > 0 && args[args.length - 1] instanceof Throwable
                ? (Throwable) args[args.length - 1] : null;
        if (msg != null && args != null && args.length > 0) {
            try {
                // A format that does not fit its arguments throws IllegalFormatException, and the
                // message is then printed unformatted; with no arguments it is never formatted, so
                // a bare "%" prints as is.
                msg = String.format(msg, args);
            } catch (IllegalFormatException ignored) {
            }
        }
        // A null message prints as "null"; with a throwable, the stack trace follows on a new
        // line.
        Log.println(priority, tag, t == null ? String.valueOf(msg) : msg + '\n' + Log.getStackTraceString(t));
    }

    public static void d(String tag, String msg, Object... args) { print(Log.DEBUG, tag, msg, args); }

    public static void debug(String tag, String msg, Object... args) { print(Log.DEBUG, tag, msg, args); }

    public static void logDebug(String tag, String msg, Object... args) { print(Log.DEBUG, tag, msg, args); }

    public static void log(String tag, String msg, Object... args) { print(Log.DEBUG, tag, msg, args); }

    public static void i(String tag, String msg, Object... args) { print(Log.INFO, tag, msg, args); }

    public static void info(String tag, String msg, Object... args) { print(Log.INFO, tag, msg, args); }

    public static void logInfo(String tag, String msg, Object... args) { print(Log.INFO, tag, msg, args); }

    public static void w(String tag, String msg, Object... args) { print(Log.WARN, tag, msg, args); }

    public static void warn(String tag, String msg, Object... args) { print(Log.WARN, tag, msg, args); }

    public static void logWarning(String tag, String msg, Object... args) { print(Log.WARN, tag, msg, args); }

    public static void e(String tag, String msg, Object... args) { print(Log.ERROR, tag, msg, args); }

    public static void error(String tag, String msg, Object... args) { print(Log.ERROR, tag, msg, args); }

    public static void logError(String tag, String msg, Object... args) { print(Log.ERROR, tag, msg, args); }

    /**
     * The empty message formats to "", so the entry is just a newline and the stack trace.
     */
    public static void e(String tag, Throwable t) { print(Log.ERROR, tag, "", t); }

    public static void error(String tag, Throwable t) { print(Log.ERROR, tag, "", t); }

    public static void logError(String tag, Throwable t) { print(Log.ERROR, tag, "", t); }
}
