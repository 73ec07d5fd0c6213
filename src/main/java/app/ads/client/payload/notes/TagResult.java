package app.ads.client.payload.notes;

import app.ads.BaseResponse;

/** Reply of TagLoader (LoaderFactory); nothing reads its content. */
public class TagResult extends BaseResponse {
}
