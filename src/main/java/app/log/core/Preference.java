/*
 * Wraps android.util.Log under a tag that can be set after construction, and keeps a separate,
 * fixed name.
 */
package app.log.core;

import android.util.Log;

/**
 * A tagged logger. Messages go to android.util.Log under the tag, which starts empty and is set
 * once the string bundle that names it has loaded.
 */
public class Preference {
    private final String name;
    /**
     * The tag starts empty, so messages logged before setTag carry an empty tag.
     */
    private String tag = "";

    public Preference(String name) {
        this.name = name;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getName() {
        return name;
    }

    public void log(String message) {
        Log.d(tag, message);
    }

    public void info(String message) {
        Log.i(tag, message);
    }

    public void warn(String message) {
        Log.w(tag, message);
    }

    public void error(String message) {
        Log.e(tag, message);
    }

    public void error(Throwable error, String message) {
        Log.e(tag, message, error);
    }

    /**
     * logError, logException and the two-argument error all behave the same: they log at error
     * level with the stack trace.
     */
    public void logError(Throwable error, String message) {
        Log.e(tag, message, error);
    }

    public void logException(Throwable error, String message) {
        Log.e(tag, message, error);
    }

    /**
     * report with only a message logs at warning level, while report with a Throwable logs at
     * error level.
     */
    public void report(String message) {
        Log.w(tag, message);
    }

    public void report(Throwable error, String message) {
        Log.e(tag, message, error);
    }
}
