/*
 * Adds one boolean to the shared reply fields; it is false until set.
 */
package app.net.ads.payload;

import app.ads.BaseResponse;

/** The reply of BooleanTask (command 101). */
public class FlagResponse extends BaseResponse {
    public boolean data;

    public boolean getData() {
        return data;
    }
}
