package app.ads.client.payload.geo;

import app.ads.BaseResponse;

/** Reply of TimelineLoader (LoaderFactory); nothing reads its content. */
public class TimelineResult extends BaseResponse {
}
