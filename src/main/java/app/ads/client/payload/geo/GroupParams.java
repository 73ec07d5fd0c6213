package app.ads.client.payload.geo;

import app.net.request.RequestParams;

/** Request of GroupLoader (LoaderFactory); nothing builds one, so it carries no fields. */
public class GroupParams implements RequestParams {
}
