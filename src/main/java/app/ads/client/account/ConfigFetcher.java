/*
 * Binds ConfigRequest to endpoint 105 and gives JsonPayloadLoader ConfigResponse::new as the way
 * to build each reply.
 */
package app.ads.client.account;

import app.config.ConfigRequest;
import app.config.ConfigResponse;
import app.util.loader.JsonPayloadLoader;

/** PrefsLoader (command 105) posts to endpoint 105. */
public class ConfigFetcher extends JsonPayloadLoader<ConfigResponse> {

    public ConfigFetcher(ConfigRequest payload) {
        super(105, payload, ConfigResponse::new);
    }
}
