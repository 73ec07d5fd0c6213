/*
 * Holds one banner's two public strings, which readFromJson fills into this same object through
 * JsonFill.
 */
package app.remote.model;

import androidx.annotation.NonNull;

import app.util.loader.JsonFill;

import org.json.JSONObject;

/** One banner of the items reply (ItemsLoader, endpoint 88). */
public class BannerConfig {
    public String image;
    public String link;

    /** Filled from the reply by field name. */
    public void readFromJson(@NonNull JSONObject json) {
        JsonFill.into(this, json);
    }
}
