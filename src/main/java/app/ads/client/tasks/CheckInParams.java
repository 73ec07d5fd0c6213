package app.ads.client.tasks;

import app.net.request.RequestParams;

/** Request of CheckInLoader (LoaderFactory); nothing builds one, so it carries no fields. */
public class CheckInParams implements RequestParams {
}
