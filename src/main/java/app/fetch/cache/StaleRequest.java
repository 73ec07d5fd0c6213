/*
 * Report payload whose Cacheable isEnabled answer is the public stale field, false until a caller
 * sets it.
 */
package app.fetch.cache;

import app.request.Cacheable;
import app.analytics.payload.ReportPayload;

public class StaleRequest extends ReportPayload implements Cacheable {
    public boolean stale;

    public StaleRequest(){
    }

    @Override
    public boolean isEnabled() {
        return stale;
    }
}
