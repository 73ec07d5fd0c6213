package app.ads.client.protocol;

import app.net.http.RequestParams;

/** Request of a LoaderFactory protocol load that nothing calls; nothing builds one, so it carries no fields. */
public class CommentRequest implements RequestParams {
}
