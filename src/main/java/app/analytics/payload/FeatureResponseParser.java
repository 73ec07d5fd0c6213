/*
 * Binds command 188 to a PushTokenPayload request and builds each reply as a fresh FeatureResponse
 * through its no-argument constructor.
 */
package app.analytics.payload;

import app.util.loader.JsonPayloadLoader;

/** PollTask (command 188) posts the push token to endpoint 188. */
public class FeatureResponseParser extends JsonPayloadLoader<FeatureResponse> {

    public FeatureResponseParser(PushTokenPayload payload) {
        super(188, payload, FeatureResponse::new);
    }
}
