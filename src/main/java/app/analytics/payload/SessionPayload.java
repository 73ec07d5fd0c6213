/*
 * Pairs a vendor and a user string, set by the constructor but left public and mutable, for
 * command 202.
 */
package app.analytics.payload;

/** The request of ConvertTask (command 202): a user's account at a vendor (log-in type). */
public class SessionPayload {
    public String vendor;
    public String user;

    public SessionPayload(String vendor, String user) {
        this.vendor = vendor;
        this.user = user;
    }
}
