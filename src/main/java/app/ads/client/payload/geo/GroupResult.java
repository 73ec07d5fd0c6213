package app.ads.client.payload.geo;

import app.ads.BaseResponse;

/** Reply of GroupLoader (LoaderFactory); nothing reads its content. */
public class GroupResult extends BaseResponse {
}
