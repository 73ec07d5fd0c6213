package app.ads.client.tasks;

import app.net.request.RequestParams;

/** Request of ItemsPageLoader (LoaderFactory); nothing builds one, so it carries no fields. */
public class ItemsParams implements RequestParams {
}
