/*
 * Holds the one token string that OptInResponseParser passes on as its request.
 */
package app.analytics.payload;

/** The request of ExistsTask (command 143): the device push token to look up. */
public class DeviceTokenPayload {
    public String token;
}
