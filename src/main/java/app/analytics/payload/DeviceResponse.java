/*
 * Wraps one DetailedItem in the public device field, which stays null unless something fills it.
 */
package app.analytics.payload;

import app.ads.BaseResponse;
import app.remote.model.DetailedItem;

/** The reply of SaveTask (command 138): the stored account record. */
public class DeviceResponse extends BaseResponse {
    public DetailedItem device;

    public DetailedItem getDevice() {
        return device;
    }
}
