package app.ads.client.metrics;

import app.net.request.RequestParams;

/** Request of MetricsLoader (LoaderFactory); nothing builds one, so it carries no fields. */
public class MetricsParams implements RequestParams {
}
