/*
 * Models a named group of integer rectangles and converts it to and from JSON. Key 153 holds the
 * name and key 154 an array of objects, each parsed by the nested Bounds into left, top, right and
 * bottom under keys 149 to 152. ItemGroup.readJson walks the array and hands each element to
 * Bounds.readJson, while toJson calls Bounds.toJson for each element. equals and hashCode compare
 * the name and the whole list, and the list comparison in turn uses Bounds value equality.
 */
package app.remote.model;

import androidx.annotation.NonNull;

import app.ads.JsonKeys;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemGroup {

  public String                    groupName;
  public List<Bounds> items;

  public void readJson(@NonNull JSONObject in)
  {
    if(in.has(JsonKeys.key(153)) && !in.isNull(JsonKeys.key(153))) {
      try {
        this.groupName = in.getString(JsonKeys.key(153));;
      }catch(JSONException ex){
        JsonKeys
          .logger()
          .report(ex,"");
      }
    }
    if(in.has(JsonKeys.key(154)) && !in.isNull(JsonKeys.key(154))) {
      // An existing list is cleared rather than replaced, so a caller holding the list from
      // getItems sees the new contents; if the key is absent the old list is kept as is.
      if(items == null) {
        items = new ArrayList<>();
      }else {
        items.clear();
      }
      // A failure at one element, such as a non-object at index 2, leaves elements 0 and 1 in the
      // list and drops the rest.
      try {
        JSONArray jsonArray = in.getJSONArray(JsonKeys.key(154));;
        for (int i = 0; i < jsonArray.length(); i++) {
          JSONObject f = jsonArray.getJSONObject(i);
          Bounds me = new Bounds();
          me.readJson(f);
          items.add(me);
        }
      }catch(JSONException ex){
        JsonKeys
          .logger()
          .report(ex,"");
      }
    }
  }

  public String getGroupName(){
    return this.groupName;
  }

  @NonNull
  public JSONObject toJson(){
   JSONObject info = new JSONObject();

    if(groupName != null){
      try {
        info.put(JsonKeys.key(153), groupName);
      }catch(JSONException ex){
        JsonKeys
          .logger()
          .report(ex,"");
      }
    }

    // An empty list is written as no key at all, so reading the output back into a new instance
    // leaves items null, which equals treats as different from an empty list. Null elements are
    // skipped.
    if(items != null && !items.isEmpty()) {
      JSONArray jsonArray = new JSONArray();

      for (Bounds val : items) {
        if(val == null)continue;

        jsonArray.put(val.toJson());
      }

      try {
        info.put(JsonKeys.key(154), jsonArray);
      }catch(JSONException ex){
        JsonKeys
          .logger()
          .report(ex,"");
      }
    }

    return info;
  }

  public List<Bounds> getItems() {
    return this.items;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    if (o == null || ItemGroup.class != o.getClass())
      return false;
    ItemGroup itemGroup = (ItemGroup) o;
    return  Objects.equals(groupName, itemGroup.groupName)
      && Objects.equals(items,        itemGroup.items);
  }

  @Override
  public int hashCode() {
    return Objects.hash(groupName,items);
  }

  public static class Bounds {

    public int left;
    public int top;
    public int right;
    public int bottom;

    /**
     * Each coordinate is read on its own; a missing key leaves that side at its previous value, 0
     * on a new instance.
     */
    public void readJson(@NonNull JSONObject in)
    {
      if(in.has(JsonKeys.key(149)) && !in.isNull(JsonKeys.key(149))) {
        try {
          this.left = in.getInt(JsonKeys.key(149));
        }catch(JSONException ex){
          JsonKeys
            .logger()
            .report(ex,"");
        }
      }
      if(in.has(JsonKeys.key(150)) && !in.isNull(JsonKeys.key(150))) {
        try {
          this.top = in.getInt(JsonKeys.key(150));
        }catch(JSONException ex){
          JsonKeys
            .logger()
            .report(ex,"");
        }
      }
      if(in.has(JsonKeys.key(151)) && !in.isNull(JsonKeys.key(151))) {
        try {
          this.right = in.getInt(JsonKeys.key(151));
        }catch(JSONException ex){
          JsonKeys
            .logger()
            .report(ex,"");
        }
      }
      if(in.has(JsonKeys.key(152)) && !in.isNull(JsonKeys.key(152))) {
        try {
          this.bottom = in.getInt(JsonKeys.key(152));
        }catch(JSONException ex){
          JsonKeys
            .logger()
            .report(ex,"");
        }
      }
    }

    /**
     * All four sides are always written, including zeros, unlike the outer toJson, which omits a
     * null name or list.
     */
    @NonNull
    public JSONObject toJson(){
      JSONObject bounds = new JSONObject();

      try {
        bounds.put(JsonKeys.key(149), this.left);
      } catch (JSONException ex) {
        JsonKeys
          .logger()
          .report(ex,"");
      }
      try {
        bounds.put(JsonKeys.key(150), this.top);
      } catch (JSONException ex) {
        JsonKeys
          .logger()
          .report(ex,"");
      }
      try {
        bounds.put(JsonKeys.key(151), this.right);
      } catch (JSONException ex) {
        JsonKeys
          .logger()
          .report(ex,"");
      }
      try {
        bounds.put(JsonKeys.key(152), this.bottom);
      } catch (JSONException ex) {
        JsonKeys
          .logger()
          .report(ex,"");
      }

      return bounds;
    }

    public int getLeft() {
      return left;
    }

    public int getTop() {
      return top;
    }

    public int getRight() {
      return right;
    }

    public int getBottom() {
      return bottom;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o)
        return true;
      if (o == null || Bounds.class != o.getClass())
        return false;
      Bounds bounds = (Bounds) o;
      return left == bounds.left
                && top == bounds.top
                && right == bounds.right
                && bottom == bounds.bottom;
    }

    /**
     * Uses the same four ints as equals, so equal bounds hash alike; Objects.hash boxes them into
     * a new array on each call.
     */
    @Override
    public int hashCode() {
      return Objects.hash(left,top,right,bottom);
    }
  }
}
