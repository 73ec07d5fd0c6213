/*
 * A server reply carrying a list of ProductInfo as its data; the getter returns null until the
 * list is set.
 */
package app.client.api.model;

import app.ads.BaseResponse;
import app.remote.model.ProductInfo;

import java.util.List;

/** The reply of FetchListTask (command 122): the user's records. */
public class ListResponse extends BaseResponse {

    private List<ProductInfo> data;

    public List<ProductInfo> getData() {
        return data;
    }

    public void setData(List<ProductInfo> data) {
        this.data = data;
    }
}
