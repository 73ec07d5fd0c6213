/*
 * Session payload whose constructor passes vendor and user to its base, and whose Cacheable
 * isEnabled answer is the public valid field, false unless set.
 */
package app.fetch.cache;

import app.request.Cacheable;
import app.analytics.payload.SessionPayload;

public class ConvertRequest extends SessionPayload implements Cacheable {
    public boolean valid;

    public ConvertRequest(String vendor, String user) {
        super(vendor, user);
    }

    @Override
    public boolean isEnabled() {
        return valid;
    }
}
