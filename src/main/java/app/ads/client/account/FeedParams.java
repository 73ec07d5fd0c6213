package app.ads.client.account;

import app.net.request.RequestParams;

/** Request of FeedLoader (LoaderFactory); nothing builds one, so it carries no fields. */
public class FeedParams implements RequestParams {
}
