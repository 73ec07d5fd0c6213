/*
 * Report request whose cacheability follows the public valid flag, false by default.
 */
package app.sync.report;

import app.analytics.payload.report.ReportRequestBase;
import app.request.Cacheable;

public class ReportRequest extends ReportRequestBase implements Cacheable {

    public boolean valid;

    @Override
    public boolean isCacheable() {
        return valid;
    }
}
