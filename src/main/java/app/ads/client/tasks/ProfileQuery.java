package app.ads.client.tasks;

import app.net.request.RequestParams;

/** Request of ProfileQueryLoader (LoaderFactory); nothing builds one, so it carries no fields. */
public class ProfileQuery implements RequestParams {
}
