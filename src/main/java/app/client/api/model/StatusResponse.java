/*
 * A server reply whose only added field is a boolean data flag, false until assigned.
 */
package app.client.api.model;

import app.ads.BaseResponse;

/** A reply whose data is true when the server did what was asked. */
public class StatusResponse extends BaseResponse {

    private boolean data;

    public boolean getData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
