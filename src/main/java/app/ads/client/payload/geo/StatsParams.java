package app.ads.client.payload.geo;

import app.net.request.RequestParams;

/** Request of StatsLoader (LoaderFactory); nothing builds one, so it carries no fields. */
public class StatsParams implements RequestParams {
}
