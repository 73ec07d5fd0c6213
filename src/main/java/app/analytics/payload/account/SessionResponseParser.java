/*
 * Binds command 162 to a SessionRequest and lets the loader construct a SessionResponse for every
 * reply it parses.
 */
package app.analytics.payload.account;

import app.util.loader.JsonPayloadLoader;

/** sync.query.SessionLoader (command 162) posts the prop to use to endpoint 162. */
public class SessionResponseParser extends JsonPayloadLoader<SessionResponse> {

    public SessionResponseParser(SessionRequest payload) {
        super(162, payload, SessionResponse::new);
    }
}
