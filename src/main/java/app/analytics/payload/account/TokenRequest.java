package app.analytics.payload.account;

/**
 * The request of sync.query.TokenLoader (command 175): use one prop ([sessionId], the
 * goods id) from the backpack of [userId].
 */
public class TokenRequest {
    public String userId;
    public String sessionId;

    public boolean isValid() {
        return !n.a.a.b.c.c(userId) && !n.a.a.b.c.c(sessionId);
    }
}
