/*
 * Holds only one public token string, which callers set before sending.
 */
package app.analytics.payload;

/** The request of ReloadTask (command 140): the session token only. */
public class TokenOnlyPayload {
    public String token;
}
