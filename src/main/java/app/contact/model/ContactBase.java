/*
 * Request body holding a page number, which starts at 1 unless set.
 */
package app.contact.model;

/** The request of ContactListLoader (command 120): a page of the feedback list. */
public class ContactBase {
    public int page = 1;
}
