/*
 * Adds one clearCache flag, false by default and read through shouldClearCache, to the
 * BaseResponse fields.
 */
package app.analytics.payload.account;

import app.ads.BaseResponse;

/** The reply of using a backpack prop: [clearCache] when none of it is left, so the local copy goes. */
public class SessionResponse extends BaseResponse {
    public boolean clearCache;

    public boolean shouldClearCache() {
        return clearCache;
    }
}
