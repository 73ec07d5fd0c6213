/*
 * Sends any RecordBase subtype under id 123 and returns a fresh CodeResponse; parse discards the
 * reply text, so no field comes from the body.
 */
package app.ads.client.records;

import androidx.annotation.NonNull;

import app.client.api.model.CodeResponse;
import app.client.api.model.RecordBase;
import app.net.request.RequestLoader;

/** The history tasks (commands 123-126) post their record to endpoint 123. */
public class RecordBaseLoader extends RequestLoader<CodeResponse> {

    public RecordBaseLoader(RecordBase params) {
        super(123, params, true);
    }

    @Override
    public CodeResponse parse(@NonNull String data) {
        return new CodeResponse();
    }
}
