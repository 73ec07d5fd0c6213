package app.ads.client.account;

import app.net.request.RequestParams;

/** Request of StreamLoader (LoaderFactory); nothing builds one, so it carries no fields. */
public class StreamParams implements RequestParams {
}
