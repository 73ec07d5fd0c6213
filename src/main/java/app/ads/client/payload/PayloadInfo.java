package app.ads.client.payload;

import app.ads.BaseResponse;

/** Reply of PayloadLoader (LoaderFactory); nothing reads its content. */
public class PayloadInfo extends BaseResponse {
}
