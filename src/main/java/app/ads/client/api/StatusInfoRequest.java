package app.ads.client.api;

import app.net.request.RequestParams;

/** Request of StatusInfoLoader (LoaderFactory); nothing builds one, so it carries no fields. */
public class StatusInfoRequest implements RequestParams {
}
