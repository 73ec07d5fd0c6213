/*
 * Reads an ad reply object into typed fields, reading each key only when it is present and
 * non-null, so absent keys keep their Java defaults. One key holds a mixed array whose elements
 * are sorted into three lists by the marker key each one carries. Each read sits in its own try
 * block, so one bad value is logged and the rest still parse, and the object is marked parsed at
 * the end whatever happened.
 */
package app.net.ads;

import androidx.annotation.NonNull;

import app.ads.BaseResponse;
import app.ads.JsonKeys;
import app.remote.model.Badge;
import app.remote.model.ComicTagInfo;
import app.remote.model.FieldValidator;
import app.remote.model.MangaItemBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdResponse extends BaseResponse {

    public boolean enabled;
    public String name;
    public ComicTagInfo summary;
    public List<MangaItemBean> primaryItems;
    public List<Badge> secondaryItems;
    public List<FieldValidator> extraItems;
    /** The media host the items' paths are on (the ApiClient reply carries it). */
    public String host;

    public void parseJson(@NonNull JSONObject parent) {
        // A value that getBoolean cannot coerce is logged and leaves enabled unchanged.
        if (parent.has(JsonKeys.get(98)) && !parent.isNull(JsonKeys.get(98))) {
            try {
                this.enabled = parent.getBoolean(JsonKeys.get(98));
            } catch (JSONException e) {
                JsonKeys.logger().logError(e, "");
            }
        }

        // The size values are read but not stored
        if (parent.has(JsonKeys.get(75)) && !parent.isNull(JsonKeys.get(75))) {
            try {
                int minWidth = parent.getInt(JsonKeys.get(75));
            } catch (JSONException e) {
                JsonKeys.logger().logError(e, "");
            }
        }

        if (parent.has(JsonKeys.get(76)) && !parent.isNull(JsonKeys.get(76))) {
            try {
                int minHeight = parent.getInt(JsonKeys.get(76));
            } catch (JSONException e) {
                JsonKeys.logger().logError(e, "");
            }
        }

        if (parent.has(JsonKeys.get(26)) && !parent.isNull(JsonKeys.get(26))) {
            try {
                this.name = parent.getString(JsonKeys.get(26));
            } catch (JSONException e) {
                JsonKeys.logger().logError(e, "");
            }
        }

        if (parent.has(JsonKeys.get(330)) && !parent.isNull(JsonKeys.get(330))) {
            try {
                // summary is replaced only once the nested object has been fetched, so a
                // non-object value leaves any earlier summary in place.
                JSONObject jsonObject = parent.getJSONObject(JsonKeys.get(330));
                summary = new ComicTagInfo();
                summary.readJson(jsonObject);
            } catch (JSONException e) {
                JsonKeys.logger().logError(e, "");
            }
        }

        if (parent.has(JsonKeys.get(331)) && !parent.isNull(JsonKeys.get(331))) {
            try {
                JSONArray jsonArray = parent.getJSONArray(JsonKeys.get(331));
                // A JSONException here, such as from an element that is not an object, ends the
                // loop for all later elements, while items already added are kept.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Marker keys are tried in a fixed order, so an element that carries both the
                    // first and the second marker goes only to primaryItems, and one that carries
                    // none is dropped.
                    if (jsonObject.has(JsonKeys.get(91)) && !jsonObject.isNull(JsonKeys.get(91))) {
                        MangaItemBean mangaItemBean = new MangaItemBean();
                        mangaItemBean.readJson(jsonObject);
                        // Lists are created on first use and never cleared, so a kind with no
                        // elements leaves its list null, and parsing twice into the same instance
                        // appends to it.
                        if (primaryItems == null) {
                            primaryItems = new ArrayList<>();
                        }
                        primaryItems.add(mangaItemBean);
                    } else if (jsonObject.has(JsonKeys.get(157)) && !jsonObject.isNull(JsonKeys.get(157))) {
                        Badge badge = new Badge();
                        badge.readJson(jsonObject);
                        if (secondaryItems == null) {
                            secondaryItems = new ArrayList<>();
                        }
                        secondaryItems.add(badge);
                    } else if (jsonObject.has(JsonKeys.get(168)) && !jsonObject.isNull(JsonKeys.get(168))) {
                        FieldValidator extraItem = new FieldValidator();
                        extraItem.validateFields(jsonObject);
                        if (extraItems == null) {
                            extraItems = new ArrayList<>();
                        }
                        extraItems.add(extraItem);
                    }
                }
            } catch (JSONException e) {
                JsonKeys.logger().logError(e, "");
            }
        }

        // Reached even when every field failed, so the parsed flag only says that this method ran.
        setParsed(true);
    }

    /**
     * Can return null when the reply had no element of this kind.
     */
    public List<MangaItemBean> getPrimaryItems() {
        return primaryItems;
    }

    public String getName() {
        return name;
    }

    public List<Badge> getSecondaryItems() {
        return secondaryItems;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
