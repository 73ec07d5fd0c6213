/*
 * Reads a campaign description from a JSONObject into public fields: two long times, a level,
 * strings for name, label, token and region, two booleans, and a nested ContactInfo. Each block
 * checks its key with has and isNull, so absent or JSON null keys leave the field unchanged. A
 * wrong-type value is logged and skipped. The blocks are independent, so a failure in one never
 * stops the rest from being read.
 */
package app.remote.model;

import androidx.annotation.NonNull;

import app.ads.JsonKeys;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents information about a campaign.
 */
public class CampaignInfo {

    /**
     * Fields keep Java defaults (null, 0, false) when their key is absent, so the getters cannot
     * tell a missing value from a real zero or false.
     */
    public String region;
    public String name;
    public ContactInfo geo;
    /**
     * startTime and endTime are read with getLong, so a JSON number beyond the int range is kept
     * whole.
     */
    public long startTime;
    public String label;
    public String token;
    public long endTime;
    public int level;
    public boolean active;
    public boolean enabled;

    /**
     * Parses a JSON object and updates the properties of this object.
     *
     * @param json The JSON object to parse.
     */
    public void parseJson(@NonNull JSONObject json) {
        if (json.has(JsonKeys.key(3)) && !json.isNull(JsonKeys.key(3))) {
            try {
                startTime = json.getLong(JsonKeys.key(3));
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }


        if (json.has(JsonKeys.key(443)) && !json.isNull(JsonKeys.key(443))) {
            try {
                level = json.getInt(JsonKeys.key(443));
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }


        if (json.has(JsonKeys.key(453)) && !json.isNull(JsonKeys.key(453))) {
            try {
                endTime = json.getLong(JsonKeys.key(453));
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }


        if (json.has(JsonKeys.key(64)) && !json.isNull(JsonKeys.key(64))) {
            try {
                name = json.getString(JsonKeys.key(64));
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }


        if (json.has(JsonKeys.key(449)) && !json.isNull(JsonKeys.key(449))) {
            try {
                label = json.getString(JsonKeys.key(449));
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }


        // The ContactInfo is filled through readJson before being assigned. If getJSONObject
        // throws, geo keeps its previous object, and each successful read swaps in a new instance.
        if (json.has(JsonKeys.key(450)) && !json.isNull(JsonKeys.key(450))) {
            try {
                JSONObject geoJson = json.getJSONObject(JsonKeys.key(450));
                ContactInfo contact = new ContactInfo();
                contact.readJson(geoJson);
                geo = contact;
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }


        if (json.has(JsonKeys.key(419)) && !json.isNull(JsonKeys.key(419))) {
            try {
                json.getInt(JsonKeys.key(419));
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }


        // enabled and active come from separate keys and are stored independently. A value that
        // getBoolean cannot read throws and leaves the flag as it was.
        if (json.has(JsonKeys.key(455)) && !json.isNull(JsonKeys.key(455))) {
            try {
                enabled = json.getBoolean(JsonKeys.key(455));
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }


        if (json.has(JsonKeys.key(454)) && !json.isNull(JsonKeys.key(454))) {
            try {
                active = json.getBoolean(JsonKeys.key(454));
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }


        if (json.has(JsonKeys.key(233)) && !json.isNull(JsonKeys.key(233))) {
            try {
                token = json.getString(JsonKeys.key(233));
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }


        if (json.has(JsonKeys.key(398)) && !json.isNull(JsonKeys.key(398))) {
            try {
                region = json.getString(JsonKeys.key(398));
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }
    }
    /**
     * Null until a parse finds the nested object, so callers must check for null.
     */
    public ContactInfo getGeo() {
        return geo;
    }

    public String getName() {
        return name;
    }


    public String getRegion() {
        return region;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getLabel() {
        return label;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getToken() {
        return token;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Returns false both when the key held false and when it never appeared.
     */
    public boolean isEnabled() {
        return enabled;
    }

    public boolean isActive() {
        return active;
    }
}
