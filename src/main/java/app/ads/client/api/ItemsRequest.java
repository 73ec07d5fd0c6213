package app.ads.client.api;

import app.net.request.RequestParams;

/** Request of LoaderFactory.loadItems (feed ItemsLoader, endpoint 88); nothing builds one, so it carries no fields. */
public class ItemsRequest implements RequestParams {
}
