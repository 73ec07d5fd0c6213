/*
 * Sends a ModifyRequest and reduces the plain-text reply to a single Boolean stored in a
 * ValidateResponse.
 */
package app.ads.client.records;

import androidx.annotation.NonNull;

import app.client.api.model.ModifyRequest;
import app.client.api.model.ValidateResponse;
import app.net.request.RequestLoader;

/** RemoveBatchTask (command 133); the reply data is true when the items were removed. */
public class ValidateLoader extends RequestLoader<ValidateResponse> {

    public ValidateLoader(ModifyRequest params) {
        super(133, params, true);
    }

    @Override
    public ValidateResponse parse(@NonNull String data) {
        ValidateResponse result = new ValidateResponse();
        // After trimming, parseBoolean gives true only for "true" in any letter case; "false",
        // "1", an empty body or any other text all give false.
        result.setData(Boolean.parseBoolean(data.trim()));
        return result;
    }
}
