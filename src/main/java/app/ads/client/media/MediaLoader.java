/*
 * Binds ContactRecord to endpoint 120 and gives JsonPayloadLoader ContactListResponse::new to
 * build each reply.
 */
package app.ads.client.media;

import app.contact.ContactRecord;
import app.contact.model.ContactListResponse;
import app.util.loader.JsonPayloadLoader;

/** ContactListLoader (command 120) posts the page of the feedback list to endpoint 120. */
public class MediaLoader extends JsonPayloadLoader<ContactListResponse> {

    public MediaLoader(ContactRecord payload) {
        super(120, payload, ContactListResponse::new);
    }
}
