package app.ads.client.slot;

import app.net.request.RequestParams;

/** Request of CollectionLoader (LoaderFactory); nothing builds one, so it carries no fields. */
public class CollectionParams implements RequestParams {
}
