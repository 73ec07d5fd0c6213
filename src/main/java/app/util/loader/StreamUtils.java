/*
 * Closes anything Closeable and ignores everything else, including null, for which instanceof is
 * false; an IOException from close is swallowed.
 */
package app.util.loader;

import java.io.Closeable;
import java.io.IOException;

/** Closes what a loaded result holds open; anything that is not Closeable is left as it is. */
public final class StreamUtils {

    private StreamUtils() {
    }

    public static void close(Object stream) {
        if (stream instanceof Closeable) {
            try {
                ((Closeable) stream).close();
            } catch (IOException ignored) {
                // nothing more can be done with a stream that fails to close
            }
        }
    }
}
