/*
 * Turns a profile fetch into the RemoteConfig it carries. onItem calls LoaderFactory.fetchProfile,
 * and each failure path returns null after reportFailure. A failed response passes 2 with the
 * response's error code. A successful response with no settings passes 3 and 4.
 */
package app.fetch.profile;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ads.LoaderFactory;
import app.api.model.ProfileResponse;
import app.messages.Strings;
import app.remote.model.RemoteConfig;
import app.request.ApiTask;

import java.text.MessageFormat;

public class ProfileLoader extends ApiTask<ProfileResult, RemoteConfig> {

    public ProfileLoader() {
        super(Strings.getString(57), Integer.toString(110), true);
    }

    @Override
    public RemoteConfig onEmpty(@NonNull Context context) {
        Strings.getSettings().info(MessageFormat.format(Strings.getString(79), getTaskName()));
        return null;
    }

    @Override
    public RemoteConfig onItem(@NonNull ProfileResult request) {
        ProfileResponse response = LoaderFactory.fetchProfile(request);
        if (!response.isSuccessful()) {
            Strings.getSettings().info(Strings.getString(59));
            // When the error code is 0, the getErrorMessage value is reported instead.
            int errorCode = response.getErrorCode() == 0 ? response.getErrorMessage() : response.getErrorCode();
            reportFailure(2, errorCode, "");
            return null;
        }
        RemoteConfig config = response.getSettings();
        // A response with null settings is treated as a failure even though the fetch succeeded,
        // so a non-null return from onItem always holds a config.
        if (config == null) {
            reportFailure(3, 4, "");
            return null;
        }
        return config;
    }
}
