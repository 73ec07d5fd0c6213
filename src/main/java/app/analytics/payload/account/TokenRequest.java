/*
 * Pairs a user id and a session id; isValid is true only when neither is null or empty, so one
 * blank field fails it.
 */
package app.analytics.payload.account;

import org.apache.commons.lang3.StringUtils;

/**
 * The request of sync.query.TokenLoader (command 175): use one prop ([sessionId], the
 * goods id) from the backpack of [userId].
 */
public class TokenRequest {
    public String userId;
    public String sessionId;

    public boolean isValid() {
        return !StringUtils.isEmpty(userId) && !StringUtils.isEmpty(sessionId);
    }
}
