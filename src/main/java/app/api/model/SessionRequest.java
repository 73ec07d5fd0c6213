/*
 * Paging request that starts at page 1 with 20 items per page unless the caller changes them.
 */
package app.api.model;

/** The request of fetch.session.SessionLoader (command 168): a page of the user's item list. */
public class SessionRequest {
    public int page = 1;
    public int pageSize = 20;
}
