package app.ads.client.tasks;

import app.net.request.RequestParams;

/** Request of TaskLoader (LoaderFactory); nothing builds one, so it carries no fields. */
public class TaskParams implements RequestParams {
}
