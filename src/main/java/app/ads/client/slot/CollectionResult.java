package app.ads.client.slot;

import app.ads.BaseResponse;

/** Reply of CollectionLoader (LoaderFactory); nothing reads its content. */
public class CollectionResult extends BaseResponse {
}
