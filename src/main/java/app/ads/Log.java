/*
 * A single eager instance: message looks up text by id in Strings. write passes text to the log of
 * Strings.getSettings(), which is fetched on every call.
 */
package app.ads;

import app.messages.Strings;

/** LoaderFactory's log: numbered messages come from the string bundle (Strings). */
public final class Log {

    private static final Log INSTANCE = new Log();

    /**
     * The private constructor keeps INSTANCE the only instance.
     */
    private Log() {
    }

    public static Log instance() {
        return INSTANCE;
    }

    public static String message(int id) {
        return Strings.getString(id);
    }

    public void write(String text) {
        Strings.getSettings().log(text);
    }
}
