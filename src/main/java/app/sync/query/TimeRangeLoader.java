package app.sync.query;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ads.LoaderFactory;
import app.analytics.payload.TimeRangeResponse;
import app.messages.Strings;
import app.request.ApiTask;

/**
 * Fetches a time range as an ApiTask: onItem checks the token, retries
 * LoaderFactory.requestTimeRange up to three times and copies the response's first and last seen
 * values into a new TimeRange; onEmpty and a missing token report an error and return null.
 */
public class TimeRangeLoader extends ApiTask<TimeRangeRequest, TimeRange> {

    public TimeRangeLoader() {
        super(Strings.getString(151), Integer.toString(160), true);
    }

    @Override
    public TimeRange onEmpty(@NonNull Context context) {
        reportError(1, 2, "");
        return null;
    }

    @Override
    public TimeRange onItem(@NonNull TimeRangeRequest token) {
        // A request without a token is reported as 1, 4 before any network call and yields null.
        if (!token.hasToken()) {
            reportError(1, 4, "");
            return null;
        }
        TimeRangeResponse res = null;

        // Up to three attempts, one second apart.
        for (int attempt = 0; attempt < 3; attempt++) {
            res = LoaderFactory.requestTimeRange(token);
            if (res.isSuccess()) {
                break;
            }
            try {
                // Each failed attempt, the last included, is followed by a one-second sleep, so
                // three failures take about three seconds; an interruption is logged and the loop
                // goes on.
                Thread.sleep(1000L);
            } catch (InterruptedException ex) {
                Strings.getSettings().logError(ex, "");
            }
        }
        if (!res.isSuccess()) {
            // The error code is reported unless it is 0, in which case the result code is sent;
            // error 0 with result 5 reports 5.
            reportError(2, res.getErrorCode() == 0 ? res.getResultCode() : res.getErrorCode(), "");
            return null;
        }
        TimeRange range = new TimeRange();
        // The token is handed to setLabel, which does not store it, so the TimeRange carries only
        // start and end.
        range.setLabel(token.token);
        range.setStart(res.getFirstSeen());
        range.setEnd(res.getLastSeen());

        return range;
    }
}
