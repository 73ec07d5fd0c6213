package app.ads.client.tasks;

import app.net.request.RequestParams;

/** Request of ReportLoader (LoaderFactory); nothing builds one, so it carries no fields. */
public class ReportParams implements RequestParams {
}
