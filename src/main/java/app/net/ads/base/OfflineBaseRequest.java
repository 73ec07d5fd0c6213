/*
 * Asks for the first page unless the caller sets another.
 */
package app.net.ads.base;

/** The request of ListTask (command 121): a page of the offline list. */
public class OfflineBaseRequest {
    public int page = 1;
}
