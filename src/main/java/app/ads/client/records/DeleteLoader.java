/*
 * Sends a DeleteRequest and reduces the plain-text reply to a single Boolean stored in a
 * DeleteResult.
 */
package app.ads.client.records;

import androidx.annotation.NonNull;

import app.client.api.model.DeleteRequest;
import app.client.api.model.DeleteResult;
import app.net.request.RequestLoader;

/** FlagTask (command 127); the reply data is true or false. */
public class DeleteLoader extends RequestLoader<DeleteResult> {

    public DeleteLoader(DeleteRequest params) {
        super(127, params, true);
    }

    @Override
    public DeleteResult parse(@NonNull String data) {
        DeleteResult result = new DeleteResult();
        // Surrounding whitespace is trimmed first; then only "true" in any letter case yields
        // true, and every other body, empty included, yields false.
        result.setData(Boolean.parseBoolean(data.trim()));
        return result;
    }
}
