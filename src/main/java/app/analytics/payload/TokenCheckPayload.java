package app.analytics.payload;

/** The request of TimeRangeLoader (command 160): the session token. */
public class TokenCheckPayload {
    public String token;

    public boolean hasToken() {
        return !n.a.a.b.c.c(token);
    }
}
