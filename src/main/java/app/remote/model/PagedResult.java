/*
 * Parses one page of a listed response: the int under key 273 becomes total, and the array under
 * key 274 becomes a list of PageItem, each filled by its own readJson. Keys 305, 306 and 272 are
 * fetched and their results discarded. There is no toJson, so this model is only read.
 */
package app.remote.model;

import androidx.annotation.NonNull;

import app.ads.JsonKeys;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PagedResult {
  public int                total;
  public List<PageItem> pages;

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
    String offsetKey = JsonKeys.key(272);
    if(in.has(offsetKey) && !in.isNull(offsetKey)) {
      try {
        in.getInt(offsetKey);
      }catch(JSONException ex){
        JsonKeys
          .logger()
          .report(ex,"");
      }
    }
    String totalCountKey = JsonKeys.key(273);
    if(in.has(totalCountKey) && !in.isNull(totalCountKey)) {
      try {
        this.total = in.getInt(totalCountKey);
      }catch(JSONException ex){
        JsonKeys
          .logger()
          .report(ex,"");
      }
    }
    String dataKey = JsonKeys.key(274);
    if(in.has(dataKey) && !in.isNull(dataKey)) {
      try {
        // The new list is created only after getJSONArray succeeds, so a non-array value keeps the
        // previous pages; a bad element later on leaves a partly filled list.
        JSONArray array = in.getJSONArray(dataKey);
        this.pages = new ArrayList<>();
        for(int i = 0 ; i < array.length() ; i++) {
          JSONObject f = array.getJSONObject(i);
          PageItem me = new PageItem();
          me.readJson(f);
          this.pages.add(me);
        }
      }catch(JSONException ex){
        JsonKeys
          .logger()
          .report(ex,"");
      }
    }
  }

  public int getTotal() {
    return this.total;
  }

  public List<PageItem> getPages() {
    return pages;
  }
}
