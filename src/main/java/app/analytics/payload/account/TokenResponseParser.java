/*
 * Maps command 175 to a TokenRequest and has the loader produce a fresh TokenResponse through its
 * constructor reference.
 */
package app.analytics.payload.account;

import app.util.loader.JsonPayloadLoader;

/** sync.query.TokenLoader (command 175) posts the prop to use to endpoint 175. */
public class TokenResponseParser extends JsonPayloadLoader<TokenResponse> {

    public TokenResponseParser(TokenRequest payload) {
        super(175, payload, TokenResponse::new);
    }
}
