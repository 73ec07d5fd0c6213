/*
 * Pairs a user id with a session id; isValid is true only when both are non-null and non-empty, so
 * one missing value fails it.
 */
package app.analytics.payload.account;

import org.apache.commons.lang3.StringUtils;

/**
 * The request of sync.query.SessionLoader (command 162): use one prop ([sessionId], the
 * goods id) from the backpack of [userId].
 */
public class SessionRequest {
    public String userId;
    public String sessionId;

    public boolean isValid() {
        return !StringUtils.isEmpty(userId) && !StringUtils.isEmpty(sessionId);
    }
}
