package app.ads.client.payload;

import app.net.request.RequestParams;

/** Request of ConsentLoader (LoaderFactory); nothing builds one, so it carries no fields. */
public class ConsentParams implements RequestParams {
}
