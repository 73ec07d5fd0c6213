/*
 * Ties command 143 to a DeviceTokenPayload request and lets the loader create an OptInResponse for
 * every reply.
 */
package app.analytics.payload;

import app.util.loader.JsonPayloadLoader;

/** ExistsTask (command 143) posts the push token to endpoint 143. */
public class OptInResponseParser extends JsonPayloadLoader<OptInResponse> {

    public OptInResponseParser(DeviceTokenPayload payload) {
        super(143, payload, OptInResponse::new);
    }
}
