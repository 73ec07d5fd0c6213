package app.remote.model;

import androidx.annotation.NonNull;

import app.util.loader.JsonFill;

import org.json.JSONObject;

/** A badge of an ad reply item (AdLoader, endpoint 57). */
public class Badge {
    public String name;
    public String icon;

    /** Filled from the reply by field name. */
    public void readJson(@NonNull JSONObject json) {
        JsonFill.into(this, json);
    }
}
