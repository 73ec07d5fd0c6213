/*
 * Holds five optional string fields of one content entry and maps them to and from org.json
 * objects under keys supplied by JsonKeys.key. readJson copies each value that is present and
 * non-null, and leaves the field untouched otherwise, so a reused instance keeps older values for
 * keys the new input lacks. toJson writes the fields back under the same keys, and toString prints
 * that JSON. Each key is handled in its own try block, so one bad value is passed to
 * JsonKeys.logger() and the rest still load.
 */
package app.remote.model;

import androidx.annotation.NonNull;

import app.ads.JsonKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentItem2 {

  public String                         title;
  public String                         subtitle;
  public String                         kind;
  public String                         url;
  public String                         color;

  /**
   * A JSON null counts as absent here, so the field stays as it was.
   */
  public void readJson(@NonNull JSONObject in)
  {
    if(in.has(JsonKeys.key(367)) && !in.isNull(JsonKeys.key(367))) {
      try {
        this.title = in.getString(JsonKeys.key(367));;
      }catch(JSONException ex){
        JsonKeys
          .logger()
          .report(ex,"");
      }
    }
    if(in.has(JsonKeys.key(368)) && !in.isNull(JsonKeys.key(368))) {
      try {
        this.subtitle = in.getString(JsonKeys.key(368));;
      }catch(JSONException ex){
        JsonKeys
          .logger()
          .report(ex,"");
      }
    }
    if(in.has(JsonKeys.key(80)) && !in.isNull(JsonKeys.key(80))) {
      try {
        this.kind = in.getString(JsonKeys.key(80));;
      }catch(JSONException ex){
        JsonKeys
          .logger()
          .report(ex,"");
      }
    }
    if(in.has(JsonKeys.key(81)) && !in.isNull(JsonKeys.key(81))) {
      try {
        this.url = in.getString(JsonKeys.key(81));;
      }catch(JSONException ex){
        JsonKeys
          .logger()
          .report(ex,"");
      }
    }
    if(in.has(JsonKeys.key(82)) && !in.isNull(JsonKeys.key(82))) {
      try {
        this.color = in.getString(JsonKeys.key(82));;
      }catch(JSONException ex){
        JsonKeys
          .logger()
          .report(ex,"");
      }
    }
  }
 
  /**
   * A null field is not written, because JSONObject.put with a null value removes the key. An
   * entry with only title set round-trips to an object holding just that one key.
   */
  @NonNull
  public JSONObject toJson(){
    JSONObject in = new JSONObject();
    try {
      in.put(JsonKeys.key(367), title);
    } catch (JSONException ex) {
      JsonKeys
        .logger()
        .report(ex,"");
    }
    try {
      in.put(JsonKeys.key(368), subtitle);
    } catch (JSONException ex) {
      JsonKeys
        .logger()
        .report(ex,"");
    }
    try {
      in.put(JsonKeys.key(80), kind);
    } catch (JSONException ex) {
      JsonKeys
        .logger()
        .report(ex,"");
    }
    try {
      in.put(JsonKeys.key(81), url);
    } catch (JSONException ex) {
      JsonKeys
        .logger()
        .report(ex,"");
    }
    try {
      in.put(JsonKeys.key(82), color);
    } catch (JSONException ex) {
      JsonKeys
        .logger()
        .report(ex,"");
    }
    return in;
  }

  public String getUrl() {
    return this.url;
  }

  public String getColor() {
    return this.color;
  }

  public String getKind() {
    return this.kind;
  }

  public String getSubtitle() {
    return this.subtitle;
  }

  public String getTitle() {
    return this.title;
  }

  /**
   * Builds a fresh JSON object on each call, so the text always follows the current field values.
   */
  @Override
  public String toString(){
    return toJson().toString();
  }
}
