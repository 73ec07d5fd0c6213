/*
 * Checks a JSON object against nine keys: each one that is present and non-null must be readable
 * as its expected type, which is a string, an int, a double or a long. Nothing is returned or
 * stored and the object is not changed; the only effect of a bad value is an error logged through
 * JsonKeys.logger(). A failed check does not stop the ones after it, and validate then still
 * returns normally.
 */
package app.remote.model;

import androidx.annotation.NonNull;

import app.ads.JsonKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class PayloadValidator {
    // Each value is only read to check that it parses; nothing is kept.
    public void validate(@NonNull JSONObject data) {
        try
        {
            // A key that is absent or JSON null is skipped and does not count as a failure.
            String key = JsonKeys.get(205);
            if (data.has(key) && !data.isNull(key)) {
                data.getString(key);
            }
        }
        catch (JSONException error) {
            JsonKeys.logger().error(error, "");
        }

        try
        {
            String key = JsonKeys.get(206);
            if (data.has(key) && !data.isNull(key)) {
                // The numeric getters convert where they can, so a failure here means the value
                // could not be read as a number at all, not merely that its JSON type was
                // different.
                data.getInt(key);
            }
        }
        catch (JSONException error) {
            JsonKeys.logger().error(error, "");
        }

        try
        {
            String key = JsonKeys.get(207);
            if (data.has(key) && !data.isNull(key)) {
                data.getDouble(key);
            }
        }
        catch (JSONException error) {
            JsonKeys.logger().error(error, "");
        }

        try
        {
            String key = JsonKeys.get(208);
            if (data.has(key) && !data.isNull(key)) {
                data.getString(key);
            }
        }
        catch (JSONException error) {
            JsonKeys.logger().error(error, "");
        }

        try
        {
            String key = JsonKeys.get(209);
            if (data.has(key) && !data.isNull(key)) {
                // getLong keeps the whole part of a fractional number instead of failing, so 12.9
                // passes this check as 12.
                data.getLong(key);
            }
        }
        catch (JSONException error) {
            JsonKeys.logger().error(error, "");
        }

        try
        {
            String key = JsonKeys.get(211);
            if (data.has(key) && !data.isNull(key)) {
                data.getInt(key);
            }
        }
        catch (JSONException error) {
            JsonKeys.logger().error(error, "");
        }

        try
        {
            String key = JsonKeys.get(212);
            if (data.has(key) && !data.isNull(key)) {
                data.getInt(key);
            }
        }
        catch (JSONException error) {
            JsonKeys.logger().error(error, "");
        }

        try
        {
            String key = JsonKeys.get(213);
            if (data.has(key) && !data.isNull(key)) {
                data.getLong(key);
            }
        }
        catch (JSONException error) {
            JsonKeys.logger().error(error, "");
        }

        try
        {
            String key = JsonKeys.get(185);
            if (data.has(key) && !data.isNull(key)) {
                data.getString(key);
            }
        }
        catch (JSONException error) {
            JsonKeys.logger().error(error, "");
        }
    }
}
