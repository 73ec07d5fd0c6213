package app.ads.client.payload.cache.local;

import app.ads.BaseResponse;

/** Reply of ThreadLoader (LoaderFactory); nothing reads its content. */
public class ThreadResult extends BaseResponse {
}
