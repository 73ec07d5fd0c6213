package app.ads.client.tasks;

import app.net.request.RequestParams;

/** Request of BatchLoader (LoaderFactory); nothing builds one, so it carries no fields. */
public class BatchParams implements RequestParams {
}
