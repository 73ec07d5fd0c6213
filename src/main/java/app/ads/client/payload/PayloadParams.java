package app.ads.client.payload;

import app.net.request.RequestParams;

/** Request of PayloadLoader (LoaderFactory); nothing builds one, so it carries no fields. */
public class PayloadParams implements RequestParams {
}
