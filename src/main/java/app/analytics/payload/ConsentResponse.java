package app.analytics.payload;

import app.ads.BaseResponse;

/** Reply of ConsentLoader (LoaderFactory); nothing reads its content. */
public class ConsentResponse extends BaseResponse {
}
