/*
 * Sends a report in the background through LoaderFactory.requestReport and returns whatever
 * response comes back, with no error reporting.
 */
package app.sync.report;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ads.LoaderFactory;
import app.analytics.payload.report.ReportResponse;
import app.async.AsyncTaskBase;
import app.messages.Strings;

public class ReportLoader extends AsyncTaskBase<ReportRequest, ReportResponse> {

    public ReportLoader() {
        super(Strings.getString(185), Integer.toString(194), true);
    }

    @Override
    public ReportResponse load(@NonNull Context context, ReportRequest report) {
        ReportResponse res = null;
        // A single attempt.
        for (int attempt = 0; attempt < 1; attempt++) {
            res = LoaderFactory.requestReport(report);
            if (res.isSuccess()) {
                break;
            }
            try {
                // With a single attempt, a failure still sleeps one second before the loop ends.
                Thread.sleep(1000L);
            } catch (InterruptedException ie) {
                Strings.getSettings().logError(ie, "");
            }
        }
        // The response is returned whether it succeeded or not, so a failed response reaches the
        // caller unchanged.
        return res;
    }
}
