/*
 * Carries one DetailedItem, read through getSummary, beside the common BaseResponse fields; it is
 * null until assigned.
 */
package app.analytics.payload;

import app.ads.BaseResponse;
import app.remote.model.DetailedItem;

/** The reply of ClearTask (command 100): the account record. */
public class SummaryResponse extends BaseResponse {
    public DetailedItem summary;

    public DetailedItem getSummary() {
        return summary;
    }
}
