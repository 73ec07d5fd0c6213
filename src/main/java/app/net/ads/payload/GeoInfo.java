/*
 * Adds the account record to the shared reply fields; data stays null until set, and getData
 * returns it as is.
 */
package app.net.ads.payload;

import app.ads.BaseResponse;
import app.remote.model.SessionInfo2;

/** The reply of FetchTask (command 141): the account record. */
public class GeoInfo extends BaseResponse {
    public SessionInfo2 data;

    public SessionInfo2 getData() {
        return data;
    }
}
