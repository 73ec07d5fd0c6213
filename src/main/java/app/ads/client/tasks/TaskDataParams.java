package app.ads.client.tasks;

import app.net.request.RequestParams;

/** Request of TaskDataLoader (LoaderFactory); nothing builds one, so it carries no fields. */
public class TaskDataParams implements RequestParams {
}
