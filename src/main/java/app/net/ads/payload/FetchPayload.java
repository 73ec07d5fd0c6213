/*
 * Carries only the user id the fetch is for.
 */
package app.net.ads.payload;

/** The request of FetchTask (command 141). */
public class FetchPayload {
    public String userId;
}
