/*
 * Wraps one SessionInfo2 record, read through getData, on top of BaseResponse; it is null until
 * assigned.
 */
package app.analytics.payload;

import app.ads.BaseResponse;
import app.remote.model.SessionInfo2;

/** The reply of ResolveTask (command 142): the account record. */
public class SettingsResponse extends BaseResponse {
    public SessionInfo2 data;

    public SessionInfo2 getData() {
        return data;
    }
}
