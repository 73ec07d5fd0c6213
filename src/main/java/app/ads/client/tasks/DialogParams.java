package app.ads.client.tasks;

import app.net.request.RequestParams;

/** Request of DialogFetcher (LoaderFactory); nothing builds one, so it carries no fields. */
public class DialogParams implements RequestParams {
}
