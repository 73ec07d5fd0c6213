/*
 * Posts a whole ReportPayload, with whichever account holder is set, under command 100 and builds
 * a SummaryResponse.
 */
package app.analytics.payload;

import app.util.loader.JsonPayloadLoader;

/** ClearTask (command 100) posts the log-in payload to endpoint 100. */
public class SummaryResponseParser extends JsonPayloadLoader<SummaryResponse> {

    public SummaryResponseParser(ReportPayload payload) {
        super(100, payload, SummaryResponse::new);
    }
}
