/*
 * Loads the profile in the background through LoaderFactory.requestProfile, returning the response
 * when it succeeds and otherwise logging the task name, reporting the code and returning null.
 */
package app.sync.profile;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ads.LoaderFactory;
import app.analytics.payload.profile.ProfileRequest;
import app.analytics.payload.profile.ProfileResponse;
import app.async.AsyncTaskBase;
import app.messages.Strings;

import java.text.MessageFormat;

public class ProfileLoader extends AsyncTaskBase<ProfileRequest, ProfileResponse> {

    public ProfileLoader() {
        super(Strings.getString(162), Integer.toString(170), true);
    }

    @Override
    public ProfileResponse load(@NonNull Context context, ProfileRequest profile) {
        ProfileResponse res = LoaderFactory.requestProfile(profile);

        if (!res.isSuccess()) {
            Strings.getSettings().log(MessageFormat.format(Strings.getString(95), getTaskName()));
            // The reported code is the error code unless that is 0, in which case the result code
            // is used; error 0 with result 1 reports 1.
            reportError(2, res.getErrorCode() == 0 ? res.getResultCode() : res.getErrorCode(), "");
            return null;
        }
        return res;
    }
}
