package app.ads.client.account;

import app.ads.BaseResponse;

/** Reply of StreamLoader (LoaderFactory); nothing reads its content. */
public class StreamResult extends BaseResponse {
}
