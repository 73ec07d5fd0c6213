/*
 * Holds a single public user id string that callers fill before sending.
 */
package app.analytics.payload;

/** The request of BooleanTask (command 101): which user. */
public class UserIdentityPayload {
    public String userId;
}
