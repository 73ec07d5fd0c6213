/*
 * Holds three strings (street, city, zip) and converts them to and from an org.json object.
 * readJson and toJson use the same JsonKeys entries (80, 81, 82), so toJson output can be read
 * back by readJson. Each field is handled on its own, so a missing, null or unreadable value is
 * skipped or logged without stopping the rest. equals and hashCode cover the same three fields.
 */
package app.remote.model;

import androidx.annotation.NonNull;

import app.ads.JsonKeys;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressInfo {
    public String street;
    public String city;
    public String zip;

    /**
     * A key is applied only if it is present and not JSON null, so an absent key leaves the field
     * as it was and a reused instance is merged into rather than replaced. A JSONException from
     * getString is logged and skips only that field.
     */
    public void readJson(@NonNull JSONObject object) {
        String label;
        label = JsonKeys.key(80);
        if (object.has(label) && !object.isNull(label)) {
            try {
                String street = object.getString(label);
                this.street = street;
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }

        label = JsonKeys.key(81);
        if (object.has(label) && !object.isNull(label)) {
            try {
                String city = object.getString(label);
                this.city = city;
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }

        label = JsonKeys.key(82);
        if (object.has(label) && !object.isNull(label)) {
            try {
                String zip = object.getString(label);
                this.zip = zip;
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }
    }

    public String getCity() {
        return this.city;
    }

    public String getZip() {
        return this.zip;
    }

    public String getStreet() {
        return this.street;
    }

    @NonNull
    public JSONObject toJson() {
        // Null fields are left out, not written as JSON null. For example, street "Main" with city
        // and zip null yields an object with a single key.
        JSONObject jsonObject = new JSONObject();
        if (this.street != null) {
            try {
                jsonObject.put(JsonKeys.key(80), this.street);
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }

        if (this.city != null) {
            try {
                jsonObject.put(JsonKeys.key(81), this.city);
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }

        if (this.zip != null) {
            try {
                jsonObject.put(JsonKeys.key(82), this.zip);
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }

        return jsonObject;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because getClass is compared, a subclass instance never equals an AddressInfo, even when
        // its three fields match.
        if (o == null || this.getClass() != o.getClass()) return false;
        AddressInfo that = (AddressInfo) o;
        return Objects.equals(this.street, that.street) && Objects.equals(this.city, that.city) && Objects.equals(this.zip, that.zip);
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.street, this.city, this.zip);
    }
}
