/*
 * Wires a FetchPayload into a JSON payload loader whose replies are built as GeoInfo objects
 * through the GeoInfo constructor reference.
 */
package app.ads.client.payload.geo;

import app.net.ads.payload.FetchPayload;
import app.net.ads.payload.GeoInfo;
import app.util.loader.JsonPayloadLoader;

/** FetchTask (command 141) posts to endpoint 141. */
public class GeoLoader extends JsonPayloadLoader<GeoInfo> {

    public GeoLoader(FetchPayload payload) {
        super(141, payload, GeoInfo::new);
    }
}
