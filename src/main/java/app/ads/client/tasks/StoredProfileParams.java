package app.ads.client.tasks;

import app.net.request.RequestParams;

/** Request of StoredProfileLoader (LoaderFactory); nothing builds one, so it carries no fields. */
public class StoredProfileParams implements RequestParams {
}
