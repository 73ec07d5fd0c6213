package app.ads.client.locale;

import app.net.request.RequestParams;

/** Request of LocaleLoader (LoaderFactory); nothing builds one, so it carries no fields. */
public class LocaleParams implements RequestParams {
}
