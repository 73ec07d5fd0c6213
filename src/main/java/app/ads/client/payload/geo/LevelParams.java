package app.ads.client.payload.geo;

import app.net.request.RequestParams;

/** Request of LevelLoader (LoaderFactory); nothing builds one, so it carries no fields. */
public class LevelParams implements RequestParams {
}
