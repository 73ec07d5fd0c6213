package app.ads.client.locale;

import app.ads.BaseResponse;

/** Reply of LocaleLoader (LoaderFactory); nothing reads its content. */
public class LocaleResult extends BaseResponse {
}
