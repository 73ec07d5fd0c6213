package app.ads.client.tasks;

import app.ads.BaseResponse;

/** Reply of SyncLoader (LoaderFactory); nothing reads its content. */
public class SyncResult extends BaseResponse {
}
