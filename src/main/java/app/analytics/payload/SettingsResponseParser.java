/*
 * Maps command 142 to a ResolvePayload request from another package and produces a new
 * SettingsResponse per reply.
 */
package app.analytics.payload;

import app.util.loader.JsonPayloadLoader;

/** ResolveTask (command 142) posts to endpoint 142. */
public class SettingsResponseParser extends JsonPayloadLoader<SettingsResponse> {

    public SettingsResponseParser(app.net.ads.payload.ResolvePayload payload) {
        super(142, payload, SettingsResponse::new);
    }
}
