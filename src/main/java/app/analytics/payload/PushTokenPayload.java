/*
 * Holds the one token string FeatureResponseParser sends under command 188.
 */
package app.analytics.payload;

/** The request of PollTask (command 188): the device push token. */
public class PushTokenPayload {
    public String token;
}
