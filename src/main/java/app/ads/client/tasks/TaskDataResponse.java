package app.ads.client.tasks;

import app.ads.BaseResponse;

/** Reply of TaskDataLoader (LoaderFactory); nothing reads its content. */
public class TaskDataResponse extends BaseResponse {
}
