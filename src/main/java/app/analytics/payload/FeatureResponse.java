/*
 * Adds a single enabled flag, false until assigned, to the shared BaseResponse fields.
 */
package app.analytics.payload;

import app.ads.BaseResponse;

/** The reply of PollTask (command 188). */
public class FeatureResponse extends BaseResponse {
    public boolean enabled;
}
