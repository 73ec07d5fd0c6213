package app.ads.client.tasks;

import app.ads.BaseResponse;

/** Reply of ReportLoader (LoaderFactory); nothing reads its content. */
public class ReportResult extends BaseResponse {
}
