package app.ads.client.payload.geo;

import app.net.request.RequestParams;

/** Request of TimelineLoader (LoaderFactory); nothing builds one, so it carries no fields. */
public class TimelineParams implements RequestParams {
}
