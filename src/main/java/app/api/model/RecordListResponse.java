/*
 * Reads a list reply into a list of MangaItemBean objects, each built by MangaItemBean.readJson
 * from one array element. The records key is the same one SearchResponse reads its records from.
 * fromJson logs bad values instead of throwing and marks the response parsed at the end even after
 * logged errors; callers read the result through the public records field.
 */
package app.api.model;

import androidx.annotation.NonNull;

import app.ads.BaseResponse;
import app.ads.JsonKeys;
import app.remote.model.MangaItemBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordListResponse extends BaseResponse {

    /**
     * Null until a reply containing the records key is parsed; later calls clear and refill this
     * same list.
     */
    public List<MangaItemBean> records;

    public RecordListResponse() {
    }

    public void fromJson(@NonNull JSONObject jsonObject) {

        // --- Parse title
        if (jsonObject.has(JsonKeys.key(26)) &&
                !jsonObject.isNull(JsonKeys.key(26))) {
            try {
                jsonObject.getString(JsonKeys.key(26));
            } catch (JSONException ex) {
                JsonKeys.logger().error(ex, "");
            }

        }

        // --- Parse enabled
        if (jsonObject.has(JsonKeys.key(98)) &&
                !jsonObject.isNull(JsonKeys.key(98))) {
            try {
                jsonObject.getBoolean(JsonKeys.key(98));
            } catch (JSONException ex) {
                JsonKeys.logger().error(ex, "");
            }

        }

        // --- Parse page
        if (jsonObject.has(JsonKeys.key(75)) &&
                !jsonObject.isNull(JsonKeys.key(75))) {
            try {
                jsonObject.getInt(JsonKeys.key(75));
            } catch (JSONException ex) {
                JsonKeys.logger().error(ex, "");
            }

        }

        // --- Parse pageSize
        if (jsonObject.has(JsonKeys.key(76)) &&
                !jsonObject.isNull(JsonKeys.key(76))) {
            try {
                jsonObject.getInt(JsonKeys.key(76));
            } catch (JSONException ex) {
                JsonKeys.logger().error(ex, "");
            }

        }

        // --- Parse records
        if (jsonObject.has(JsonKeys.key(131)) &&
                !jsonObject.isNull(JsonKeys.key(131))) {

            try {
                // Clearing happens before getJSONArray, so a non-array value under the key leaves
                // an empty list instead of the old records.
                if (null == records) {
                    records = new ArrayList<>();
                } else {
                    records.clear();
                }
                JSONArray array = jsonObject.getJSONArray(JsonKeys.key(131));
                final int nLen = array.length();
                // An element that is not an object ends the loop: with four elements and the third
                // bad, records holds two.
                for (int nX = 0; nX < nLen; nX++) {
                    JSONObject innerObj = array.getJSONObject(nX);
                    MangaItemBean innerRecord = new MangaItemBean();
                    innerRecord.readJson(innerObj);
                    records.add(innerRecord);
                }
            } catch (JSONException ex) {
                JsonKeys.logger().error(ex, "");
            }
        }
        setParsed(true);
    }
}
