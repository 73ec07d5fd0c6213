/*
 * Adds nickname and avatar to BaseResponse; fromJson fills this same object through JsonFill.
 */
package app.remote.model;

import androidx.annotation.NonNull;

import app.util.loader.JsonFill;

import org.json.JSONObject;

/** The profile reply (SettingsLoader, endpoint 89). */
public class ProfileData extends app.ads.BaseResponse {
    public String nickname;
    public String avatar;

    /** Filled from the reply by field name. */
    public void fromJson(@NonNull JSONObject json) {
        JsonFill.into(this, json);
    }
}
