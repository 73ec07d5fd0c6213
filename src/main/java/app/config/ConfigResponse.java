/*
 * A server reply exposing an AdResponse field through a getter; null until assigned.
 */
package app.config;

import app.ads.BaseResponse;
import app.remote.model.AdResponse;

/** The reply of PrefsLoader (command 105): the ad configuration. */
public class ConfigResponse extends BaseResponse {
    public AdResponse config;

    public AdResponse getConfig() {
        return config;
    }
}
