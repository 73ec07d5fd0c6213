/*
 * Sends any FileRecordBase subtype under id 128 and returns a fresh ItemResponse; parse discards
 * the reply text, so no reply field is set from the body.
 */
package app.ads.client.records;

import androidx.annotation.NonNull;

import app.client.api.model.FileRecordBase;
import app.client.api.model.ItemResponse;
import app.net.request.RequestLoader;

/** The favourite tasks (commands 128-131) post their record to endpoint 128. */
public class FileRecordLoader extends RequestLoader<ItemResponse> {

    public FileRecordLoader(FileRecordBase params) {
        super(128, params, true);
    }

    @Override
    public ItemResponse parse(@NonNull String data) {
        return new ItemResponse();
    }
}
