package app.ads.client.payload.cache.local;

import app.ads.BaseResponse;

/** Reply of CacheLoader (LoaderFactory); nothing reads its content. */
public class CacheResult extends BaseResponse {
}
