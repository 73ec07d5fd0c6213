/*
 * Collects a server-sent configuration into one object. readJson visits a fixed list of keys,
 * copies scalars into fields, parses nested objects into ThumbnailInfo, AddressInfo, SessionToken,
 * ContactInfo, OrderRecord and RangeConfig, and builds lists of strings, ComicTagInfo and
 * ContentItem2. Every key is guarded by has and isNull and handled in its own try block, so a
 * missing key leaves its field unchanged and a bad value is passed to JsonKeys.logger() without
 * stopping the rest. The getters return the stored references, so callers share the lists and
 * nested objects with this instance. Nothing here writes the configuration back to JSON.
 */
package app.remote.model;

import androidx.annotation.NonNull;

import app.ads.JsonKeys;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.apache.commons.lang3.StringUtils;

public class RemoteConfig {

  /**
   * Set from key 142 and returned by isEnabled.
   */
  public boolean                ready;
  public ContactInfo            sync;
  public String                 token;
  public int                    duration;
  public String                 url;
  public String                 region;
  public SessionToken           session;
  public String                 description;
  public RangeConfig            quota;
  public int                    priority;
  public OrderRecord            location;
  public int                    maxItems;
  /**
   * Holds 0 or 1, decoded from the string under key 137.
   */
  public int                    mode;
  public AddressInfo            popup;
  public List<ContentItem2>     items;
  public List<ComicTagInfo>     entries;
  public List<String>           tags;
  public ThumbnailInfo          banner;
  public String                 label;
  public String                 title;
  public int                    interval;
  public int                    limit;
  public int                    offset;
  public boolean                premium;
  public boolean                active;
  public boolean                enabled;

  {
    // mode starts at 0, the same value the first branch of the key 137 check picks, so an absent
    // or unrecognised value leaves it at 0 on a new instance.
    mode                      = 0x0000000000000000;
  }

  /**
   * Fields are never reset first, so calling readJson twice on one instance merges the inputs,
   * with keys present in the later input overwriting earlier values. Each block reads a distinct
   * key and no block depends on a field set by another, so their order does not change the result.
   */
  public void readJson(@NonNull JSONObject in)
  {
    // Strings are stored as getString returns them; no trimming or emptiness check is applied.
    if(in.has(JsonKeys.key(91)) && !in.isNull(JsonKeys.key(91))) {
      try {
        this.token = in.getString(JsonKeys.key(91));;
      }catch(JSONException ex){
        JsonKeys
          .logger()
          .report(ex,"");
      }
    }
    if(in.has(JsonKeys.key(92)) && !in.isNull(JsonKeys.key(92))) {
      try {
        this.label = in.getString(JsonKeys.key(92));;
      }catch(JSONException ex){
        JsonKeys
          .logger()
          .report(ex,"");
      }
    }
    if(in.has(JsonKeys.key(94)) && !in.isNull(JsonKeys.key(94))) {
      try {
        this.maxItems = in.getInt(JsonKeys.key(94));
      }catch(JSONException ex){
        JsonKeys
          .logger()
          .report(ex,"");
      }
    }
    if(in.has(JsonKeys.key(161)) && !in.isNull(JsonKeys.key(161))) {
      try {
        this.priority = in.getInt(JsonKeys.key(161));
      }catch(JSONException ex){
        JsonKeys
          .logger()
          .report(ex,"");
      }
    }
    if(in.has(JsonKeys.key(132)) && !in.isNull(JsonKeys.key(132))) {
      try {
        this.url = in.getString(JsonKeys.key(132));;
      }catch(JSONException ex){
        JsonKeys
          .logger()
          .report(ex,"");
      }
    }
    if(in.has(JsonKeys.key(133)) && !in.isNull(JsonKeys.key(133))) {
      // tags and entries reuse their list and clear it, so a second read replaces rather than
      // appends; a non-array value leaves the cleared list empty.
      if(this.tags == null) {
        this.tags = new ArrayList<>();
      }else {
        this.tags.clear();
      }
      try {
        JSONArray jsonArray = in.getJSONArray(JsonKeys.key(133));;
        // A failing element stops the loop and keeps the strings read before it.
        for (int i = 0; i < jsonArray.length(); i++) {
          this.tags.add(jsonArray.getString(i));
        }
      }catch(JSONException ex){
        JsonKeys
          .logger()
          .report(ex,"");
      }
    }
    if(in.has(JsonKeys.key(318)) && !in.isNull(JsonKeys.key(318))) {
      if(this.entries == null) {
        this.entries = new ArrayList<>();
      }else {
        this.entries.clear();
      }
      try {
        JSONArray jsonArray = in.getJSONArray(JsonKeys.key(318));;
        for (int i = 0; i < jsonArray.length(); i++) {
          JSONObject f = jsonArray.getJSONObject(i);
          ComicTagInfo me = new ComicTagInfo();
          me.readJson(f);
          this.entries.add(me);
        }
      }catch(JSONException ex){
        JsonKeys
          .logger()
          .report(ex,"");
      }
    }
    if(in.has(JsonKeys.key(93)) && !in.isNull(JsonKeys.key(93))) {
      try {
        this.interval = in.getInt(JsonKeys.key(93));
      }catch(JSONException ex){
        JsonKeys
          .logger()
          .report(ex,"");
      }
    }
    if(in.has(JsonKeys.key(97)) && !in.isNull(JsonKeys.key(97))) {
      try {
        this.title = in.getString(JsonKeys.key(97));;
      }catch(JSONException ex){
        JsonKeys
          .logger()
          .report(ex,"");
      }
    }
    if(in.has(JsonKeys.key(96)) && !in.isNull(JsonKeys.key(96))) {
      try {
        this.duration = in.getInt(JsonKeys.key(96));
      }catch(JSONException ex){
        JsonKeys
          .logger()
          .report(ex,"");
      }
    }
    if(in.has(JsonKeys.key(134)) && !in.isNull(JsonKeys.key(134))) {
      try {
        this.offset = in.getInt(JsonKeys.key(134));
      }catch(JSONException ex){
        JsonKeys
          .logger()
          .report(ex,"");
      }
    }
    if(in.has(JsonKeys.key(135)) && !in.isNull(JsonKeys.key(135))) {
      try {
        this.limit = in.getInt(JsonKeys.key(135));
      }catch(JSONException ex){
        JsonKeys
          .logger()
          .report(ex,"");
      }
    }
    // Booleans under keys 136, 95, 142 and 357 go to enabled, active, ready and premium; a value
    // getBoolean cannot read leaves its field unchanged.
    if(in.has(JsonKeys.key(136)) && !in.isNull(JsonKeys.key(136))) {
      try {
        this.enabled = in.getBoolean(JsonKeys.key(136));
      }catch(JSONException ex){
        JsonKeys
          .logger()
          .report(ex,"");
      }
    }
    if(in.has(JsonKeys.key(95)) && !in.isNull(JsonKeys.key(95))) {
      try {
        this.active = in.getBoolean(JsonKeys.key(95));
      }catch(JSONException ex){
        JsonKeys
          .logger()
          .report(ex,"");
      }
    }
    if(in.has(JsonKeys.key(137)) && !in.isNull(JsonKeys.key(137))) {
      try {
        String value = in.getString(JsonKeys.key(137));;
        // Maps the string to mode: a match with key 138 gives 0 and a match with key 139 gives 1,
        // and StringUtils.equals also accepts null. Any other string is reported using key 140 as
        // a MessageFormat pattern with the value as its argument, and mode keeps its prior value.
        if(StringUtils.equals(value,JsonKeys.key(138))){
          mode = 0x0000000000000000;
        }else if(StringUtils.equals(value,JsonKeys.key(139))){
          mode = 0x0000000000000001;
        }else {
          JsonKeys
            .logger()
            .report(MessageFormat.format(JsonKeys.key(140),value));
        }
      }catch(JSONException ex){
        JsonKeys
          .logger()
          .report(ex,"");
      }
    }
    if(in.has(JsonKeys.key(26)) && !in.isNull(JsonKeys.key(26))) {
      try {
        this.description = in.getString(JsonKeys.key(26));;
      }catch(JSONException ex){
        JsonKeys
          .logger()
          .report(ex,"");
      }
    }
    // Each nested object is parsed into a fresh instance that replaces the field only after its
    // readJson returns; if the value is not an object, the old one stays.
    if(in.has(JsonKeys.key(88)) && !in.isNull(JsonKeys.key(88))) {
      try {
        JSONObject f = in.getJSONObject(JsonKeys.key(88));
        ThumbnailInfo me = new ThumbnailInfo();
        me.readJson(f);
        this.banner = me;
      }catch(JSONException ex){
        JsonKeys
          .logger()
          .report(ex,"");
      }
    }
    if(in.has(JsonKeys.key(141)) && !in.isNull(JsonKeys.key(141))) {
      try {
        JSONObject f = in.getJSONObject(JsonKeys.key(141));
        AddressInfo me = new AddressInfo();
        me.readJson(f);
        this.popup = me;
      }catch(JSONException ex){
        JsonKeys
          .logger()
          .report(ex,"");
      }
    }
    if(in.has(JsonKeys.key(142)) && !in.isNull(JsonKeys.key(142))) {
      try {
        this.ready = in.getBoolean(JsonKeys.key(142));
      }catch(JSONException ex){
        JsonKeys
          .logger()
          .report(ex,"");
      }
    }
    if(in.has(JsonKeys.key(143)) && !in.isNull(JsonKeys.key(143))) {
      try {
        JSONObject f = in.getJSONObject(JsonKeys.key(143));
        SessionToken me = new SessionToken();
        me.readJson(f);
        this.session = me;
      }catch(JSONException ex){
        JsonKeys
          .logger()
          .report(ex,"");
      }
    }
    if(in.has(JsonKeys.key(232)) && !in.isNull(JsonKeys.key(232))) {
      try {
        JSONObject obj = in.getJSONObject(JsonKeys.key(232));
        ContactInfo info = new ContactInfo();
        info.readJson(obj);
        this.sync = info;
      }catch(JSONException ex){
        JsonKeys
          .logger()
          .report(ex,"");
      }
    }
    if(in.has(JsonKeys.key(233)) && !in.isNull(JsonKeys.key(233))) {
      // read only to validate the value; it is not stored
      try {
        in.getLong(JsonKeys.key(233));
      }catch(JSONException ex){
        JsonKeys
          .logger()
          .report(ex,"");
      }
    }
    if(in.has(JsonKeys.key(345)) && !in.isNull(JsonKeys.key(345))) {
      try {
        JSONObject f = in.getJSONObject(JsonKeys.key(345));
        OrderRecord me = new OrderRecord();
        me.readJson(f);
        this.location = me;
      }catch(JSONException ex){
        JsonKeys
          .logger()
          .report(ex,"");
      }
    }
    if(in.has(JsonKeys.key(357)) && !in.isNull(JsonKeys.key(357))) {
      try {
        this.premium = in.getBoolean(JsonKeys.key(357));
      }catch(JSONException ex){
        JsonKeys
          .logger()
          .report(ex,"");
      }
    }
    if(in.has(JsonKeys.key(369)) && !in.isNull(JsonKeys.key(369))) {
      try {
        // Unlike tags and entries, items gets a new list before the array is fetched, so a
        // non-array value leaves it empty and detaches any list a caller got from getItems.
        this.items = new ArrayList<>();
        JSONArray array = in.getJSONArray(JsonKeys.key(369));

        // The length is read once; each element must be an object, and the first that is not ends
        // the loop with the earlier items kept.
        int count = array.length();

        for(int i = 0 ; i < count ; i++) {
          ContentItem2 info = new ContentItem2();
          info.readJson(array.getJSONObject(i));
          this.items.add(info);
        }
      }catch(JSONException ex){
        JsonKeys
          .logger()
          .report(ex,"");
      }
    }
    if(in.has(JsonKeys.key(402)) && !in.isNull(JsonKeys.key(402))) {
      try {
        this.region = in.getString(JsonKeys.key(402));
      }catch(JSONException ex){
        JsonKeys
          .logger()
          .report(ex,"");
      }
    }
    if(in.has(JsonKeys.key(404)) && !in.isNull(JsonKeys.key(404))) {
      // read only to validate the value; it is not stored
      try {
        in.getInt(JsonKeys.key(404));
      }catch(JSONException ex){
        JsonKeys
          .logger()
          .report(ex,"");
      }
    }
    if(in.has(JsonKeys.key(417)) && !in.isNull(JsonKeys.key(417))) {
      try {
        JSONObject f = in.getJSONObject(JsonKeys.key(417));
        // quota is replaced by a new RangeConfig, whose own readJson leaves unset bounds at 0.
        RangeConfig me = new RangeConfig();
        me.readJson(f);
        this.quota = me;
      }catch(JSONException ex){
        JsonKeys
          .logger()
          .report(ex,"");
      }
    }
  }

  /**
   * Returns ready, read from key 142, not the enabled field; getEnabled returns that one, read
   * from key 136.
   */
  public boolean isEnabled() {
    return ready;
  }

  public ContactInfo getSync() {
    return this.sync;
  }

  public String getToken() {
    return token;
  }

  public int getDuration() {
    return duration;
  }

  public String getUrl() {
    return url;
  }

  public String getRegion() {
    return region;
  }

  public SessionToken getSession() {
    return session;
  }

  public String getDescription() {
    return description;
  }

  public RangeConfig getQuota() {
    return quota;
  }

  public int getPriority() {
    return priority;
  }

  public OrderRecord getLocation() {
    return location;
  }

  public int getMaxItems() {
    return maxItems;
  }

  /**
   * Returns 0 or 1 as set from key 137, or 0 by default.
   */
  public int getMode() {
    return mode;
  }

  public AddressInfo getPopup() {
    return popup;
  }

  /**
   * Null if key 369 never appeared; an empty list means it appeared but yielded no elements.
   */
  public List<ContentItem2> getItems() {
    return items;
  }

  public List<ComicTagInfo> getEntries() {
    return entries;
  }

  public ThumbnailInfo getBanner() {
    return banner;
  }

  public String getLabel() {
    return label;
  }

  public String getTitle() {
    return title;
  }

  public int getInterval() {
    return interval;
  }

  public int getLimit() {
    return limit;
  }

  public int getOffset() {
    return offset;
  }

  public boolean getPremium() {
    return premium;
  }

  public boolean getActive() {
    return active;
  }

  public boolean getEnabled() {
    return enabled;
  }
}
