/*
 * Pairs TimelineParams with TimelineResult in a RequestLoader; parse leaves the reply text unread
 * and always returns a new, empty TimelineResult, so any body content is dropped.
 */
package app.ads.client.payload.geo;

import androidx.annotation.NonNull;

import app.net.request.RequestLoader;

/**
 * A LoaderFactory loader that nothing calls: the tree names no endpoint id for it, so it has
 * none (0).
 */
public class TimelineLoader extends RequestLoader<TimelineResult> {

    public TimelineLoader(TimelineParams params) {
        super(0, params, true);
    }

    @Override
    public TimelineResult parse(@NonNull String data) {
        return new TimelineResult();
    }
}
