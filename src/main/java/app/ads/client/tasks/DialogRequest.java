package app.ads.client.tasks;

import app.net.request.RequestParams;

/** Request of DialogLoader (LoaderFactory); nothing builds one, so it carries no fields. */
public class DialogRequest implements RequestParams {
}
