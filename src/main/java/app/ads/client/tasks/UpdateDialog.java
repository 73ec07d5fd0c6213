package app.ads.client.tasks;

import app.ads.BaseResponse;

/** Reply of DialogLoader (LoaderFactory); nothing reads its content. */
public class UpdateDialog extends BaseResponse {
}
