/*
 * Fills a device and app description (model, SDK level, locale, app version, screen width and
 * height, tablet flag) from a JSON object. readFrom handles seven keys one after another, each in
 * its own try block, so one unreadable value is logged through JsonKeys.logger() and the others
 * still load; the getters return what was stored.
 */
package app.remote.model;

import androidx.annotation.NonNull;

import app.ads.JsonKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientInfo {
    /** The good this entry is (a backpack prop), as the props list reads it. */
    public String goodsId = "";
    public String model;
    public String locale;
    public String appVersion;
    public int sdkVersion;
    public int screenWidth;
    public int screenHeight;
    public boolean tabletMode;

    /**
     * A key that is absent or JSON null leaves its field unchanged, so on a fresh object the ints
     * stay 0, the boolean false and the strings null; a second call merges over the first.
     */
    public void readFrom(@NonNull JSONObject data) {
        try
        {
            String key = JsonKeys.get(293);
            if (data.has(key) && !data.isNull(key)) {
                this.model = data.getString(key);
            }
        }
        catch (JSONException error) {
            JsonKeys.logger().error(error, "");
        }

        try
        {
            String key = JsonKeys.get(294);
            if (data.has(key) && !data.isNull(key)) {
                // getInt throws JSONException for a value it cannot read as a number; the
                // exception is logged and sdkVersion keeps its earlier value.
                this.sdkVersion = data.getInt(key);
            }
        }
        catch (JSONException error) {
            JsonKeys.logger().error(error, "");
        }

        try
        {
            String key = JsonKeys.get(301);
            if (data.has(key) && !data.isNull(key)) {
                this.locale = data.getString(key);
            }
        }
        catch (JSONException error) {
            JsonKeys.logger().error(error, "");
        }

        try
        {
            String key = JsonKeys.get(295);
            if (data.has(key) && !data.isNull(key)) {
                this.appVersion = data.getString(key);
            }
        }
        catch (JSONException error) {
            JsonKeys.logger().error(error, "");
        }

        try
        {
            String key = JsonKeys.get(296);
            if (data.has(key) && !data.isNull(key)) {
                this.screenWidth = data.getInt(key);
            }
        }
        catch (JSONException error) {
            JsonKeys.logger().error(error, "");
        }

        try
        {
            String key = JsonKeys.get(370);
            if (data.has(key) && !data.isNull(key)) {
                // Width and height are read independently, so a payload with only one of them
                // leaves the other at 0 or its earlier value.
                this.screenHeight = data.getInt(key);
            }
        }
        catch (JSONException error) {
            JsonKeys.logger().error(error, "");
        }

        try
        {
            String key = JsonKeys.get(297);
            if (data.has(key) && !data.isNull(key)) {
                // getBoolean throws for a value it cannot read as a boolean, leaving tabletMode as
                // it was.
                this.tabletMode = data.getBoolean(key);
            }
        }
        catch (JSONException error) {
            JsonKeys.logger().error(error, "");
        }
    }

    public boolean isTabletMode() {
        return tabletMode;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getModel() {
        return model;
    }

    public String getLocale() {
        return locale;
    }

    public int getSdkVersion() {
        return sdkVersion;
    }
}
