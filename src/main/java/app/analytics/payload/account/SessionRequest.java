package app.analytics.payload.account;

/**
 * The request of sync.query.SessionLoader (command 162): use one prop ([sessionId], the
 * goods id) from the backpack of [userId].
 */
public class SessionRequest {
    public String userId;
    public String sessionId;

    public boolean isValid() {
        return !n.a.a.b.c.c(userId) && !n.a.a.b.c.c(sessionId);
    }
}
