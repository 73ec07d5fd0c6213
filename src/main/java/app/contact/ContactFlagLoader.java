/*
 * Runs one contact-flag fetch as a background task and returns a Boolean. The request goes to
 * LoaderFactory.fetchContactFlag. A failed response is logged and reported through reportFailure,
 * and the method returns null. A successful response yields its result value.
 */
package app.contact;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ads.LoaderFactory;
import app.contact.model.ContactFlagResponse;
import app.messages.Strings;
import app.task.AsyncTaskBase;

import java.text.MessageFormat;

public class ContactFlagLoader extends AsyncTaskBase<ContactGroupResult, Boolean> {

    public ContactFlagLoader() {
        super(Strings.getString(104), Integer.toString(119), true);
    }

    @Override
    public Boolean run(@NonNull Context context, ContactGroupResult request) {
        ContactFlagResponse response = LoaderFactory.fetchContactFlag(request);
        if (!response.isSuccessful()) {
            Strings.getSettings().info(MessageFormat.format(Strings.getString(95), getTaskName()));
            // A zero error code falls back to the getErrorMessage value, so a response with code 0
            // and message value 7 reports 7.
            int errorCode = response.getErrorCode() == 0 ? response.getErrorMessage() : response.getErrorCode();
            reportFailure(2, errorCode, "");
            return null;
        }
        return response.getResult();
    }
}
