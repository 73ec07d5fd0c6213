package app.ads.client.payload.geo;

import app.net.request.RequestParams;

/** Request of EntryLoader (LoaderFactory); nothing builds one, so it carries no fields. */
public class EntryParams implements RequestParams {
}
