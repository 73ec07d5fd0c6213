package app.remote.model;

import androidx.annotation.NonNull;

import app.util.loader.JsonFill;

import org.json.JSONObject;

/** An extra item of the ad and page replies: a named field and its value. */
public class FieldValidator {
    public String name;
    public String value;

    /** Filled from the reply by field name. */
    public void validateFields(@NonNull JSONObject json) {
        JsonFill.into(this, json);
    }
}
