package app.ads.client.tasks;

import app.ads.BaseResponse;

/** Reply of TaskLoader (LoaderFactory); nothing reads its content. */
public class TaskResult extends BaseResponse {
}
