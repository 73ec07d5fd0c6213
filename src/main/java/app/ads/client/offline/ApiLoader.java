/*
 * Binds BaseRequest to endpoint 177 with ApiResult::new as the reply factory.
 */
package app.ads.client.offline;

import app.net.ads.base.ApiResult;
import app.net.ads.base.BaseRequest;
import app.util.loader.JsonPayloadLoader;

/** CheckTask (command 177) posts to endpoint 177. */
public class ApiLoader extends JsonPayloadLoader<ApiResult> {

    public ApiLoader(BaseRequest payload) {
        super(177, payload, ApiResult::new);
    }
}
