package app.ads.client.account;

import app.net.request.RequestParams;

/** Request of MessageLoader (LoaderFactory); nothing builds one, so it carries no fields. */
public class MessageParams implements RequestParams {
}
