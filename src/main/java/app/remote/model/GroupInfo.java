package app.remote.model;

import androidx.annotation.NonNull;

import app.util.loader.JsonFill;

import org.json.JSONObject;

/** A group of the page reply (PageParser, endpoint 25). */
public class GroupInfo {
    public String id;
    public String name;
    public int sortOrder;

    public int getSortOrder() {
        return sortOrder;
    }

    /** Filled from the reply by field name. */
    public void readJson(@NonNull JSONObject json) {
        JsonFill.into(this, json);
    }
}
