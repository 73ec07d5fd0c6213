package app.ads.client.payload.notes;

import app.ads.BaseResponse;

/** Reply of ValueLoader (LoaderFactory); nothing reads its content. */
public class ValueResult extends BaseResponse {
}
