/*
 * Holds a string key and a long expiry read from keys 144 and 145; readJson skips missing or null
 * keys and leaves the previous value in place. The setters let callers change either field after
 * parsing, and no JSON is written back.
 */
package app.remote.model;

import androidx.annotation.NonNull;

import app.ads.JsonKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionToken {

  public String                     key;
  public long                       expiry;

  public void readJson(@NonNull JSONObject in)
  {
    if(in.has(JsonKeys.key(144)) && !in.isNull(JsonKeys.key(144))) {
      try {
        this.key = in.getString(JsonKeys.key(144));;
      }catch(JSONException ex){
        JsonKeys
          .logger()
          .report(ex,"");
      }
    }
    if(in.has(JsonKeys.key(145)) && !in.isNull(JsonKeys.key(145))) {
      try {
        // Read as a long, so values beyond the int range fit.
        this.expiry = in.getLong(JsonKeys.key(145));
      }catch(JSONException ex){
        JsonKeys
          .logger()
          .report(ex,"");
      }
    }
  }

  public String getKey() {
    return key;
  }

  public long getExpiry() {
    return expiry;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public void setExpiry(long expiry) {
    this.expiry = expiry;
  }
}
