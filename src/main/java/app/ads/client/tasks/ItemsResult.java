package app.ads.client.tasks;

import app.ads.BaseResponse;

/** Reply of ItemsPageLoader (LoaderFactory); nothing reads its content. */
public class ItemsResult extends BaseResponse {
}
