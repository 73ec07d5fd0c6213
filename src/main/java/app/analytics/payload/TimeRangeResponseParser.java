/*
 * Sends a TokenCheckPayload under command 160 and produces a TimeRangeResponse through its
 * constructor reference.
 */
package app.analytics.payload;

import app.util.loader.JsonPayloadLoader;

/** TimeRangeLoader (command 160) posts the token to endpoint 160. */
public class TimeRangeResponseParser extends JsonPayloadLoader<TimeRangeResponse> {

    public TimeRangeResponseParser(TokenCheckPayload payload) {
        super(160, payload, TimeRangeResponse::new);
    }
}
