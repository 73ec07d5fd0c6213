/*
 * Binds OfflineBaseRequest to endpoint 121 and builds each reply through ListResult::new.
 */
package app.ads.client.offline;

import app.net.ads.base.ListResult;
import app.net.ads.base.OfflineBaseRequest;
import app.util.loader.JsonPayloadLoader;

/** ListTask (command 121) posts the page to endpoint 121. */
public class OfflineLoader extends JsonPayloadLoader<ListResult> {

    public OfflineLoader(OfflineBaseRequest payload) {
        super(121, payload, ListResult::new);
    }
}
