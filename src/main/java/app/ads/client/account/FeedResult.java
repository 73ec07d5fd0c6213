package app.ads.client.account;

import app.ads.BaseResponse;

/** Reply of FeedLoader (LoaderFactory); nothing reads its content. */
public class FeedResult extends BaseResponse {
}
