/*
 * Reads a count and a flag from a JSON response object; nothing is written back. Keys 305 and 306
 * are fetched as strings and the results are discarded. Fields keep their old value when a key is
 * missing or null, which is zero or false on a new instance.
 */
package app.remote.model;

import androidx.annotation.NonNull;

import app.ads.JsonKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class CountFlags {
  public int                count;
  public boolean            flag;

  public void readJson(@NonNull JSONObject in)
  {
    String totalKey = JsonKeys.key(305);
    if(in.has(totalKey) && !in.isNull(totalKey)) {
      try {
        in.getString(totalKey);
      }catch(JSONException ex){
        JsonKeys
          .logger()
          .report(ex,"");
      }
    }
    String paginationKey = JsonKeys.key(306);
    if(in.has(paginationKey) && !in.isNull(paginationKey)) {
      try {
        in.getString(paginationKey);
      }catch(JSONException ex){
        JsonKeys
          .logger()
          .report(ex,"");
      }
    }
    // Key 273 supplies count; PagedResult reads the same key into total.
    String offsetKey = JsonKeys.key(273);
    if(in.has(offsetKey) && !in.isNull(offsetKey)) {
      try {
        this.count = in.getInt(offsetKey);
      }catch(JSONException ex){
        JsonKeys
          .logger()
          .report(ex,"");
      }
    }
    String totalCountKey = JsonKeys.key(307);
    if(in.has(totalCountKey) && !in.isNull(totalCountKey)) {
      try {
        this.flag = in.getBoolean(totalCountKey);
      }catch(JSONException ex){
        JsonKeys
          .logger()
          .report(ex,"");
      }
    }
  }

  public int getCount() {
    return this.count;
  }

  public boolean getFlag() {
    return flag;
  }
}
