package app.ads.client.slot;

import app.net.request.RequestParams;

/** Request of WindowLoader (LoaderFactory); nothing builds one, so it carries no fields. */
public class WindowParams implements RequestParams {
}
