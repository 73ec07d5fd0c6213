package app.ads.client.api;

import app.ads.BaseResponse;

/** Reply of StatusInfoLoader (LoaderFactory); nothing reads its content. */
public class StatusInfo extends BaseResponse {
}
