package app.ads.client.payload.notes;

import app.net.request.RequestParams;

/** Request of ValueLoader (LoaderFactory); nothing builds one, so it carries no fields. */
public class ValueParams implements RequestParams {
}
