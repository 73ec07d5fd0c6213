/*
 * Adds the item list to the shared reply fields; items stays null until set, and getItems returns
 * it unchanged.
 */
package app.net.ads.base;

import app.ads.BaseResponse;
import app.remote.model.Item;

import java.util.List;

/** The reply of ListTask (command 121). */
public class ListResult extends BaseResponse {
    public List<Item> items;

    public List<Item> getItems() {
        return items;
    }
}
