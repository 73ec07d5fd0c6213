/*
 * Holds three integers, min, max and step, read from keys 418, 419 and 420 and written back under
 * the same keys by toJson. readJson stores only values that are present and non-null and does no
 * range check, so min may exceed max, or step be zero, if the input says so.
 */
package app.remote.model;

import androidx.annotation.NonNull;

import app.ads.JsonKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class RangeConfig {

  public int                   min;
  public int                   max;
  public int                   step;

  public void readJson(@NonNull JSONObject in)
  {
    if(in.has(JsonKeys.key(418)) && !in.isNull(JsonKeys.key(418))) {
      try {
        this.min = in.getInt(JsonKeys.key(418));
      }catch(JSONException ex){
        JsonKeys
          .logger()
          .report(ex,"");
      }
    }
    if(in.has(JsonKeys.key(419)) && !in.isNull(JsonKeys.key(419))) {
      try {
        this.max = in.getInt(JsonKeys.key(419));
      }catch(JSONException ex){
        JsonKeys
          .logger()
          .report(ex,"");
      }
    }
    if(in.has(JsonKeys.key(420)) && !in.isNull(JsonKeys.key(420))) {
      try {
        this.step = in.getInt(JsonKeys.key(420));
      }catch(JSONException ex){
        JsonKeys
          .logger()
          .report(ex,"");
      }
    }
  }

  public int getStep(){
    return this.step;
  }
  
  /**
   * Always writes all three keys, so an input that carried only a min of 5 comes back with max and
   * step written as 0.
   */
  public JSONObject toJson() {
    JSONObject quota = new JSONObject();
    try {
      quota.put(JsonKeys.key(418), this.min);
    } catch (JSONException ex) {
      JsonKeys
        .logger()
        .report(ex, "");
    }
    try {
      quota.put(JsonKeys.key(419), this.max);
    } catch (JSONException ex) {
      JsonKeys
        .logger()
        .report(ex, "");
    }
    try {
      quota.put(JsonKeys.key(420), this.step);
    } catch (JSONException ex) {
      JsonKeys
        .logger()
        .report(ex, "");
    }
  return quota;
  }

  public int getMax() {
    return max;
  }

  public int getMin() {
    return min;
  }
}
