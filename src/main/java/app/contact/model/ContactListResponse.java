/*
 * A server reply whose items field holds a list of ContentInfo; null until assigned.
 */
package app.contact.model;

import app.ads.BaseResponse;
import app.remote.model.ContentInfo;

import java.util.List;

/** The reply of ContactListLoader (command 120): the feedback entries. */
public class ContactListResponse extends BaseResponse {
    public List<ContentInfo> items;

    public List<ContentInfo> getItems() {
        return items;
    }
}
