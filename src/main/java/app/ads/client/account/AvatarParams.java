package app.ads.client.account;

import app.net.request.RequestParams;

/** Request of AvatarLoader (LoaderFactory); nothing builds one, so it carries no fields. */
public class AvatarParams implements RequestParams {
}
