package app.ads.client.account;

import app.net.request.RequestParams;

/** Request of AccountLoader (LoaderFactory); nothing builds one, so it carries no fields. */
public class AccountParams implements RequestParams {
}
