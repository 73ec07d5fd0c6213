package app.ads.client.tasks;

import app.net.request.RequestParams;

/** Request of SyncLoader (LoaderFactory); nothing builds one, so it carries no fields. */
public class SyncParams implements RequestParams {
}
