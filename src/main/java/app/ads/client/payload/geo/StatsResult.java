package app.ads.client.payload.geo;

import app.ads.BaseResponse;

/** Reply of StatsLoader (LoaderFactory); nothing reads its content. */
public class StatsResult extends BaseResponse {
}
