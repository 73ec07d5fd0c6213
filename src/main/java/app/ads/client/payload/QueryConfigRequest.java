package app.ads.client.payload;

import app.net.request.RequestParams;

/** Request of QueryLoader (LoaderFactory); nothing builds one, so it carries no fields. */
public class QueryConfigRequest implements RequestParams {
}
