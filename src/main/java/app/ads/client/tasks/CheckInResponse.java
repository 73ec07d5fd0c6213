package app.ads.client.tasks;

import app.ads.BaseResponse;

/** Reply of CheckInLoader (LoaderFactory); nothing reads its content. */
public class CheckInResponse extends BaseResponse {
}
