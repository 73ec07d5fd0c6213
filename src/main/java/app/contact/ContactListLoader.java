/*
 * Fetches the content items for one contact record. onItem sends the record to
 * LoaderFactory.createMediaLoader and returns the items. onEmpty only logs a message naming the
 * task and yields null. A failed fetch is logged, passed to reportFailure and also yields null.
 */
package app.contact;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ads.LoaderFactory;
import app.contact.model.ContactListResponse;
import app.messages.Strings;
import app.remote.model.ContentInfo;
import app.request.ApiTask;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class ContactListLoader extends ApiTask<ContactRecord, List<ContentInfo>> {

    public ContactListLoader() {
        super(Strings.getString(105), Integer.toString(120), true);
    }

    @Override
    public List<ContentInfo> onEmpty(@NonNull Context context) {
        Strings.getSettings().info(MessageFormat.format(Strings.getString(79), getTaskName()));
        return null;
    }

    @Override
    public List<ContentInfo> onItem(@NonNull ContactRecord request) {
        ContactListResponse response = LoaderFactory.createMediaLoader(request);
        if (!response.isSuccessful()) {
            Strings.getSettings().info(MessageFormat.format(Strings.getString(95), getTaskName()));
            // When the error code is 0, the getErrorMessage value is reported instead.
            int errorCode = response.getErrorCode() == 0 ? response.getErrorMessage() : response.getErrorCode();
            reportFailure(2, errorCode, "");
            return null;
        }
        // A successful response with no item list becomes an empty list, so null from onItem
        // always means the fetch failed.
        return response.getItems() == null ? new ArrayList<>() : response.getItems();
    }
}
