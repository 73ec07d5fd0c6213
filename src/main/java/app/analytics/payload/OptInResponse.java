/*
 * Extends BaseResponse with one enabled flag, read through isEnabled, that carries the lookup
 * result to callers.
 */
package app.analytics.payload;

import app.ads.BaseResponse;

/** The reply of ExistsTask (command 143): whether the token is known. */
public class OptInResponse extends BaseResponse {
    public boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }
}
