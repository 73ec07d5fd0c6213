package app.ads.client.payload.geo;

import app.ads.BaseResponse;

/** Reply of LevelLoader (LoaderFactory); nothing reads its content. */
public class LevelResult extends BaseResponse {
}
