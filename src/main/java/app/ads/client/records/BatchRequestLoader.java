/*
 * Sends a BatchRequest and turns the plain-text reply into a StatusResponse holding one Boolean.
 */
package app.ads.client.records;

import androidx.annotation.NonNull;

import app.client.api.model.BatchRequest;
import app.client.api.model.StatusResponse;
import app.net.request.RequestLoader;

/** DispatchTask (command 139); the reply data is true when the item was removed. */
public class BatchRequestLoader extends RequestLoader<StatusResponse> {

    public BatchRequestLoader(BatchRequest params) {
        super(139, params, true);
    }

    @Override
    public StatusResponse parse(@NonNull String data) {
        StatusResponse result = new StatusResponse();
        // Trimming lets a reply such as "true\n" still read as true; parseBoolean ignores case and
        // gives false for any other text, including an empty body.
        result.setData(Boolean.parseBoolean(data.trim()));
        return result;
    }
}
