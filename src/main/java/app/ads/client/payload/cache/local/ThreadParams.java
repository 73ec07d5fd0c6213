package app.ads.client.payload.cache.local;

import app.net.request.RequestParams;

/** Request of ThreadLoader (LoaderFactory); nothing builds one, so it carries no fields. */
public class ThreadParams implements RequestParams {
}
