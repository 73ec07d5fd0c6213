/*
 * Holds one catalogue row's id and title as public fields. readJson fills them into this same
 * object through JsonFill rather than building a new one.
 */
package app.remote.model;

import androidx.annotation.NonNull;

import app.util.loader.JsonFill;

import org.json.JSONObject;

/** One entry of the feed reply (FeedResponseRequest, endpoint 20): a catalogue row. */
public class Entry {
    public String id;
    public String title;

    /** Filled from the reply by field name. */
    public void readJson(@NonNull JSONObject json) {
        JsonFill.into(this, json);
    }
}
