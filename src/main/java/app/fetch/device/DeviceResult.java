/*
 * Device request that reports itself cacheable only when enabled is set, and the field starts out
 * false.
 */
package app.fetch.device;

import app.api.model.DeviceRequest;
import app.request.Cacheable;

public class DeviceResult extends DeviceRequest implements Cacheable {
    public boolean enabled;

    @Override
    public boolean isCacheable() {
        return enabled;
    }
}
