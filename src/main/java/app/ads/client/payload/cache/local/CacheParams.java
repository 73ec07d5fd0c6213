package app.ads.client.payload.cache.local;

import app.net.request.RequestParams;

/** Request of CacheLoader (LoaderFactory); nothing builds one, so it carries no fields. */
public class CacheParams implements RequestParams {
}
