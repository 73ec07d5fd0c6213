package app.ads.client.metrics;

import app.ads.BaseResponse;

/** Reply of MetricsLoader (LoaderFactory); nothing reads its content. */
public class MetricsResult extends BaseResponse {
}
