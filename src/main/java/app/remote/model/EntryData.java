/*
 * Holds one entry's id and name as public strings. Both stay null until readFromJson fills this
 * object through JsonFill.
 */
package app.remote.model;

import androidx.annotation.NonNull;

import app.util.loader.JsonFill;

import org.json.JSONObject;

/** One entry of the entries reply (EntriesLoader, endpoint 60). */
public class EntryData {
    public String id;
    public String name;

    /** Filled from the reply by field name. */
    public void readFromJson(@NonNull JSONObject json) {
        JsonFill.into(this, json);
    }
}
