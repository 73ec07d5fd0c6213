package app.ads.client.account;

import app.ads.BaseResponse;

/** Reply of MessageLoader (LoaderFactory); nothing reads its content. */
public class ResponseData extends BaseResponse {
}
