/*
 * Reads the JSON object of a keyed reply into this response by walking a fixed sequence of keys,
 * each guarded by has and isNull and each in its own try, so one bad value is logged and the rest
 * still parse. Only some keys fill fields: tags comes from a string array, entries from
 * ComicTagInfo objects, rankedItems from ThumbnailInfo objects ordered by the numeric prefix that
 * sortPrefix takes from each sort key, and detail from a ContactInfo object. Every call that
 * reaches the end closes with markParsed(true).
 */
package app.search.json;

import static app.ads.JsonKeys.key;

import androidx.annotation.NonNull;

import app.ads.BaseResponse;
import app.ads.JsonKeys;
import app.remote.model.ComicTagInfo;
import app.remote.model.ContactInfo;
import app.remote.model.ThumbnailInfo;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KeyedResult extends BaseResponse {

    /**
     * Each list stays null until its key appears in a reply; a later call clears and refills it
     * only when that key is present again, and otherwise keeps the earlier contents.
     */
    public List<String> tags;
    public List<ComicTagInfo> entries;
    public List<ThumbnailInfo> rankedItems;
    /**
     * Set only when the key holds a JSON object; a non-object value throws before a new
     * ContactInfo is assigned, so an earlier detail is kept.
     */
    public ContactInfo detail;
    public void fromJson(@NonNull JSONObject jsonObject) {
        // Absent or JSON-null keys are skipped; a value of the wrong type throws in the getter, is
        // logged, and parsing moves on to the next key.
        if (jsonObject.has(key(168)) && !jsonObject.isNull(key(168))) {
            try {
                jsonObject.getString(key(168));
            } catch (JSONException e) {
                JsonKeys.logger().logError(e, "");
            }
        }
        if (jsonObject.has(key(92)) && !jsonObject.isNull(key(92))) {
            try {
                jsonObject.getString(key(92));
            } catch (JSONException e) {
                JsonKeys.logger().logError(e, "");
            }
        }
        if (jsonObject.has(key(94)) && !jsonObject.isNull(key(94))) {
            try {
                jsonObject.getInt(key(94));
            } catch (JSONException e) {
                JsonKeys.logger().logError(e, "");
            }
        }
        if (jsonObject.has(key(132)) && !jsonObject.isNull(key(132))) {
            try {
                jsonObject.getString(key(132));
            } catch (JSONException e) {
                JsonKeys.logger().logError(e, "");
            }
        }
        if (jsonObject.has(key(26)) && !jsonObject.isNull(key(26))) {
            try {
                jsonObject.getString(key(26));
            } catch (JSONException e) {
                JsonKeys.logger().logError(e, "");
            }
        }
        if (jsonObject.has(key(88)) && !jsonObject.isNull(key(88))) {
            try {
                // getJSONObject throws when the value is not an object, so readJson runs only on a
                // real object.
                JSONObject jsonObject1 = jsonObject.getJSONObject(key(88));
                ThumbnailInfo info = new ThumbnailInfo();
                info.readJson(jsonObject1);
            } catch (JSONException e) {
                JsonKeys.logger().logError(e, "");
            }
        }
        if (jsonObject.has(key(133)) && !jsonObject.isNull(key(133))) {
            if (tags == null)
                tags = new ArrayList<>();
            else
                tags.clear();

            try {
                final JSONArray array = jsonObject.getJSONArray(key(133));
                for (int index = 0; index < array.length(); index++) {
                    final String value = array.getString(index);
                    tags.add(value);
                }
            } catch (JSONException e) {
                JsonKeys.logger().logError(e, "");
            }
        }
        if (jsonObject.has(key(318)) && !jsonObject.isNull(key(318))) {
            if (entries == null)
                entries = new ArrayList<>();
            else
                entries.clear();

            try {
                final JSONArray array = jsonObject.getJSONArray(key(318));
                for (int index = 0; index < array.length(); index++) {
                    // A non-object element throws and ends the loop; earlier entries stay in the
                    // list and later ones are lost.
                    final JSONObject item = array.getJSONObject(index);
                    final ComicTagInfo value = new ComicTagInfo();
                    value.readJson(item);
                    entries.add(value);
                }
            } catch (JSONException e) {
                JsonKeys.logger().logError(e, "");
            }
        }
        if (jsonObject.has(key(97)) && !jsonObject.isNull(key(97))) {
            try {
                jsonObject.getString(key(97));
            } catch (JSONException e) {
                JsonKeys.logger().logError(e, "");
            }
        }
        if (jsonObject.has(key(161)) && !jsonObject.isNull(key(161))) {
            try {
                jsonObject.getInt(key(161));
            } catch (JSONException e) {
                JsonKeys.logger().logError(e, "");
            }
        }
        if (jsonObject.has(key(137)) && !jsonObject.isNull(key(137))) {
            try {
                final String value = jsonObject.getString(key(137));
                // The two accepted values pass silently. Any other string is formatted by
                // MessageFormat with key(140) as the pattern and logged, and parsing continues
                // either way.
                if (StringUtils.equals(value, key(138)) || StringUtils.equals(value, key(139))) {
                } else {
                    JsonKeys.logger().log(MessageFormat.format(key(140), value));
                }
            } catch (JSONException e) {
                JsonKeys.logger().logError(e, "");
            }
        }
        if (jsonObject.has(key(136)) && !jsonObject.isNull(key(136))) {
            try {
                jsonObject.getBoolean(key(136));
            } catch (JSONException e) {
                JsonKeys.logger().logError(e, "");
            }
        }
        if (jsonObject.has(key(95)) && !jsonObject.isNull(key(95))) {
            try {
                jsonObject.getBoolean(key(95));
            } catch (JSONException e) {
                JsonKeys.logger().logError(e, "");
            }
        }
        if (jsonObject.has(key(169)) && !jsonObject.isNull(key(169))) {
            try {
                jsonObject.getInt(key(169));
            } catch (JSONException e) {
                JsonKeys.logger().logError(e, "");
            }
        }
        if (jsonObject.has(key(171)) && !jsonObject.isNull(key(171))) {
            if (rankedItems == null)
                rankedItems = new ArrayList<>();
            else
                rankedItems.clear();

            try {
                // If an element throws, the sort below still runs over the items read so far.
                final JSONArray array = jsonObject.getJSONArray(key(171));
                for (int index = 0; index < array.length(); index++) {
                    final JSONObject item = array.getJSONObject(index);
                    final ThumbnailInfo value = new ThumbnailInfo();
                    value.readJson(item);
                    rankedItems.add(value);
                }
            } catch (JSONException e) {
                JsonKeys.logger().logError(e, "");
            }
            // order by the numeric prefix of each sort key
            Collections.sort(rankedItems, (o1, o2) -> {
                // Collections.sort is stable, so items with equal prefixes, or with no prefix at
                // all, keep their order from the reply.
                final Integer ms = sortPrefix(o1.getSortKey());
                final Integer mz = sortPrefix(o2.getSortKey());
                // This is numeric order, not text order: prefixes 2 and 10 sort as 2, 10, where
                // string order would give 10, 2. A missing key or a prefix that is not an int
                // sorts after every numeric prefix.
                if (ms == null || mz == null) return ms == null ? (mz == null ? 0 : 1) : -1;
                // Integer.compare avoids the overflow that subtracting two prefixes near the int
                // limits would cause.
                return Integer.compare(ms, mz);
            });
        }
        if (jsonObject.has(key(142)) && !jsonObject.isNull(key(142))) {
            try {
                jsonObject.getBoolean(key(142));
            } catch (JSONException e) {
                JsonKeys.logger().logError(e, "");
            }
        }
        if (jsonObject.has(key(232)) && !jsonObject.isNull(key(232))) {
            try {
                JSONObject jsonObject1 = jsonObject.getJSONObject(key(232));
                detail = new ContactInfo();
                detail.readJson(jsonObject1);
            } catch (JSONException e) {
                JsonKeys.logger().logError(e, "");
            }
        }
        if (jsonObject.has(key(233)) && !jsonObject.isNull(key(233))) {
            try {
                // Read as a long, so values beyond the int range are accepted without a type
                // error.
                jsonObject.getLong(key(233));
            } catch (JSONException e) {
                JsonKeys.logger().logError(e, "");
            }
        }
        markParsed(true);
    }

    /**
     * Splits the sort key on key(243), which String.split treats as a regular expression, and
     * parses the first part: a key of "12", the separator, then "b" gives 12. A null key, a key
     * made only of separators (split drops every trailing empty part and returns none), and a
     * first part that is empty, such as for "", or not an int, such as "x" or one past
     * Integer.MAX_VALUE, all give null.
     */
    private static Integer sortPrefix(String sortKey) {
        if (sortKey == null) return null;
        final String[] parts = sortKey.split(key(243));
        if (parts.length == 0) return null;
        try {
            return Integer.parseInt(parts[0]);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
