/*
 * Holds two long values, firstSeen and lastSeen, each zero until assigned, read through plain
 * getters on top of BaseResponse.
 */
package app.analytics.payload;

import app.ads.BaseResponse;

/** The reply of TimeRangeLoader (command 160): the first and last values of the range. */
public class TimeRangeResponse extends BaseResponse {
    public long firstSeen;
    public long lastSeen;

    public long getFirstSeen() {
        return firstSeen;
    }

    public long getLastSeen() {
        return lastSeen;
    }
}
