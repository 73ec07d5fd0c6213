/*
 * setRunning declares the checked InterruptedException, so every caller must catch it or declare
 * it. The other four members are plain long getters and setters.
 */
package app.auth.settings;

import app.module.Module;

/**
 * The wallet's balance as the app reads it: elapsed millis are the diamonds, start millis the
 * points. setRunning refreshes both from the server.
 */
public interface TimeTracker extends Module {
    void setRunning(boolean run) throws InterruptedException;

    long getElapsedMillis();

    void setElapsedMillis(long diamonds);

    long getStartMillis();

    void setStartMillis(long points);
}
