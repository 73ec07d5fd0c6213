package app.ads.client.tasks;

import app.ads.BaseResponse;

/** Reply of BatchLoader (LoaderFactory); nothing reads its content. */
public class BatchResult extends BaseResponse {
}
