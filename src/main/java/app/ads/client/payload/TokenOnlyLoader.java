/*
 * Binds TokenOnlyPayload to endpoint 140 and builds each reply through ConfigData::new, the same
 * type ModelLoader returns.
 */
package app.ads.client.payload;

import app.analytics.payload.ConfigData;
import app.analytics.payload.TokenOnlyPayload;
import app.util.loader.JsonPayloadLoader;

/** ReloadTask (command 140) posts the token to endpoint 140. */
public class TokenOnlyLoader extends JsonPayloadLoader<ConfigData> {

    public TokenOnlyLoader(TokenOnlyPayload payload) {
        super(140, payload, ConfigData::new);
    }
}
