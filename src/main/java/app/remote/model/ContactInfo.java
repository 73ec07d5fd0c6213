/*
 * Holds a contact's name, phone and email strings. They are filled from an org.json object by
 * readJson under JsonKeys entries 229, 230 and 231, or set directly through setters. There is no
 * JSON writer and no equals override.
 */
package app.remote.model;

import androidx.annotation.NonNull;

import app.ads.JsonKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactInfo {
    public String name;
    public String phone;
    public String email;

    /**
     * A missing or JSON null key leaves its field untouched, and a conversion failure is logged
     * and skipped, so the other two fields are still read. Email is read from key 230 and phone
     * from key 231.
     */
    public void readJson(@NonNull JSONObject object) {
        String name_ = JsonKeys.key(229);
        if (object.has(name_) && !object.isNull(name_)) {
            try {
                String name_1 = object.getString(name_);
                this.name = name_1;
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }

        String email_ = JsonKeys.key(230);
        if (object.has(email_) && !object.isNull(email_)) {
            try {
                String email_1 = object.getString(email_);
                this.email = email_1;
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }

        String phone_ = JsonKeys.key(231);
        if (object.has(phone_) && !object.isNull(phone_)) {
            try {
                String phone_1 = object.getString(phone_);
                this.phone = phone_1;
            } catch (JSONException e) {
                JsonKeys.logger().error(e, "");
            }
        }
    }

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
