/*
 * Carries only the user id the resolve call is for.
 */
package app.net.ads.payload;

/** The request of ResolveTask (command 142). */
public class ResolvePayload {
    public String userId;
}
