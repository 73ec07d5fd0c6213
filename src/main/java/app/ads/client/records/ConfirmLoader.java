/*
 * Sends a ConfirmRequest and answers with a fresh ConfirmResult; parse never reads the reply text,
 * so no field is set from the body.
 */
package app.ads.client.records;

import androidx.annotation.NonNull;

import app.client.api.model.ConfirmRequest;
import app.net.request.RequestLoader;

/** ConfirmTask (command 132); the caller reads only the codes. */
public class ConfirmLoader extends RequestLoader<ConfirmResult> {

    public ConfirmLoader(ConfirmRequest params) {
        super(132, params, true);
    }

    @Override
    public ConfirmResult parse(@NonNull String data) {
        return new ConfirmResult();
    }
}
