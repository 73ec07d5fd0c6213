package app.net.protocol;

import androidx.annotation.NonNull;

import app.remote.model.CampaignConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ads.BaseResponse;
import app.ads.JsonKeys;

/**
 * Each key is read on its own. A missing, null or mistyped value leaves that field at its default,
 * and parsing goes on with the next key.
 */
public class GroupBListResponse extends BaseResponse {

    public boolean         enabled;
    public String          message;
    public List<CampaignConfig> items;

    public void parseJson(@NonNull JSONObject root) {

        if (root.has(JsonKeys.get(98)) && !root.isNull(JsonKeys.get(98))) {

            try {
                this.enabled = root.getBoolean(JsonKeys.get(98));
            } catch (JSONException e) {

                JsonKeys.logger().error(e, "");

            }

        }

        // read but not kept
        if (root.has(JsonKeys.get(75)) && !root.isNull(JsonKeys.get(75))) {

            try {
                root.getInt(JsonKeys.get(75));
            } catch (JSONException e) {

                JsonKeys.logger().error(e, "");

            }

        }

        // read but not kept
        if (root.has(JsonKeys.get(76)) && !root.isNull(JsonKeys.get(76))) {

            try {
                root.getInt(JsonKeys.get(76));
            } catch (JSONException e) {

                JsonKeys.logger().error(e, "");

            }

        }

        if (root.has(JsonKeys.get(26)) && !root.isNull(JsonKeys.get(26))) {

            try {
                this.message = root.getString(JsonKeys.get(26));
            } catch (JSONException e) {

                JsonKeys.logger().error(e, "");

            }

        }

        // If this key is absent or null, items is left as it was, which is null on a new instance.
        // getItems callers must handle null.
        if (root.has(JsonKeys.get(452)) && !root.isNull(JsonKeys.get(452))) {

            // The list is reused and cleared, so parsing again replaces the entries instead of
            // appending.
            if (this.items == null) {
                this.items = new ArrayList<>();
            } else {
                this.items.clear();
            }

            // A non-object element stops the loop. Configs added before it stay, and later ones
            // are dropped.
            try {
                JSONArray chArray = root.getJSONArray(JsonKeys.get(452));
                for (int i = 0; i < chArray.length(); i++) {

                    JSONObject campaignJson = chArray.getJSONObject(i);

                    CampaignConfig campaignInfo = new CampaignConfig();
                    campaignInfo.readJson(campaignJson);

                    this.items.add(campaignInfo);

                }

            } catch (JSONException e) {

                JsonKeys.logger().error(e, "");

            }

        }

        // Called even when no key matched, so it does not mean any field was set.
        setParsed(true);

    }

    public String getMessage() {
        return message;
    }

    public List<CampaignConfig> getItems() {
        return items;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
