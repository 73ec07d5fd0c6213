package app.ads.client.payload.notes;

import app.net.request.RequestParams;

/** Request of TagLoader (LoaderFactory); nothing builds one, so it carries no fields. */
public class TagParams implements RequestParams {
}
