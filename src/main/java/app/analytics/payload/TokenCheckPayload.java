/*
 * Holds one token; hasToken is false for null or empty but true for a whitespace-only token,
 * because StringUtils.isEmpty does not trim.
 */
package app.analytics.payload;

import org.apache.commons.lang3.StringUtils;

/** The request of TimeRangeLoader (command 160): the session token. */
public class TokenCheckPayload {
    public String token;

    public boolean hasToken() {
        return !StringUtils.isEmpty(token);
    }
}
