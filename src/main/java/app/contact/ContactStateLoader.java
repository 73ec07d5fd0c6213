/*
 * Fetches a contact's state, and when the response is marked cached, flags the matching stored
 * history entry as enabled. run rejects a null request before any network call and returns null
 * with a report when the fetch fails. It calls markCachedEntry only after a successful response.
 * markCachedEntry reads the user's history from the FavoritesStore singleton, enables the first
 * entry whose content name equals the request label, and writes that entry back.
 */
package app.contact;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ads.LoaderFactory;
import app.contact.model.ContactRequest;
import app.contact.model.ContactStateResponse;
import app.favorites.FavoritesStore;
import app.favorites.model.CacheEntry;
import app.messages.Strings;
import app.task.AsyncTaskBase;

import org.apache.commons.lang3.StringUtils;

import java.util.List;

public class ContactStateLoader extends AsyncTaskBase<ContactRequest, ContactStateResponse> {

    public ContactStateLoader() {
        super(Strings.getString(135), Integer.toString(144), true);
    }

    @Override
    public ContactStateResponse run(@NonNull Context context, ContactRequest request) {
        // A null request is reported with 1 and 2 without contacting LoaderFactory.
        if (request == null) {
            reportFailure(1, 2, "");
            return null;
        }
        ContactStateResponse response = LoaderFactory.fetchContactState(request);
        if (!response.isSuccessful()) {
            // When the error code is 0, the getErrorMessage value is reported instead.
            int errorCode = response.getErrorCode() == 0 ? response.getErrorMessage() : response.getErrorCode();
            reportFailure(2, errorCode, "");
            return null;
        }
        if (response.isCached()) {
            markCachedEntry(request);
        }
        return response;
    }

    public final void markCachedEntry(@NonNull ContactRequest request) {
        CacheEntry match = null;
        List<CacheEntry> cachedRecords = FavoritesStore.getInstance().loadAllHistory(request.userId);
        // With no stored history for the user there is nothing to mark, so the method returns
        // without saving.
        if (cachedRecords == null || cachedRecords.isEmpty()) {
            return;
        }
        // Find the first stored entry whose content name matches the request label.
        for (CacheEntry entry : cachedRecords) {
            // StringUtils.equals is null-safe, so an entry with a null content name matches a
            // request with a null label. Later duplicates with the same name are left untouched.
            if (entry.getContent() != null
                    && StringUtils.equals(entry.getContent().getName(), request.label)) {
                match = entry;
                break;
            }
        }
        if (match != null) {
            match.getContent().setEnabled(true);
            FavoritesStore.getInstance().saveHistoryRecord(request.userId, match);
        }
    }

}
