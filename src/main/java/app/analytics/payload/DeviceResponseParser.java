/*
 * Binds a ContextPayload to a JSON payload loader whose replies are created through the
 * DeviceResponse constructor reference.
 */
package app.analytics.payload;

import app.util.loader.JsonPayloadLoader;

/** SaveTask (command 138) posts the device context to endpoint 138. */
public class DeviceResponseParser extends JsonPayloadLoader<DeviceResponse> {

    public DeviceResponseParser(ContextPayload payload) {
        super(138, payload, DeviceResponse::new);
    }
}
