package app.ads.client.tasks;

import app.net.request.RequestParams;

/** Request of ProfileLoader (LoaderFactory); nothing builds one, so it carries no fields. */
public class ProfileParams implements RequestParams {
}
