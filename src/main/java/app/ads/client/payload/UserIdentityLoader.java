/*
 * Binds a UserIdentityPayload to a JSON payload loader whose replies are built as FlagResponse
 * objects through the FlagResponse constructor reference.
 */
package app.ads.client.payload;

import app.analytics.payload.UserIdentityPayload;
import app.net.ads.payload.FlagResponse;
import app.util.loader.JsonPayloadLoader;

/** BooleanTask (command 101) posts the user to endpoint 101. */
public class UserIdentityLoader extends JsonPayloadLoader<FlagResponse> {

    public UserIdentityLoader(UserIdentityPayload payload) {
        super(101, payload, FlagResponse::new);
    }
}
