/*
 * Pairs StoredProfileParams with ProfileData in a RequestLoader; parse ignores the reply text and
 * always returns a new, default ProfileData, so nothing from the body is kept.
 */
package app.ads.client.tasks;

import androidx.annotation.NonNull;

import app.remote.model.ProfileData;
import app.net.request.RequestLoader;

/**
 * A LoaderFactory loader that nothing calls: the tree names no endpoint id for it, so it has
 * none (0).
 */
public class StoredProfileLoader extends RequestLoader<ProfileData> {

    public StoredProfileLoader(StoredProfileParams params) {
        super(0, params, true);
    }

    @Override
    public ProfileData parse(@NonNull String data) {
        return new ProfileData();
    }
}
