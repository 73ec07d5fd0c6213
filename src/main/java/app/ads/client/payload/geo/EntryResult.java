package app.ads.client.payload.geo;

import app.ads.BaseResponse;

/** Reply of EntryLoader (LoaderFactory); nothing reads its content. */
public class EntryResult extends BaseResponse {
}
