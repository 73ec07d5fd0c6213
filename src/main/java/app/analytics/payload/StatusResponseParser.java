/*
 * Sends a SessionPayload under command 202 and has the loader build a StatusResponse for the
 * result.
 */
package app.analytics.payload;

import app.util.loader.JsonPayloadLoader;

/** ConvertTask (command 202) posts the vendor and user to endpoint 202. */
public class StatusResponseParser extends JsonPayloadLoader<StatusResponse> {

    public StatusResponseParser(SessionPayload payload) {
        super(202, payload, StatusResponse::new);
    }
}
