package app.ads.client.account;

import app.ads.BaseResponse;

/** Reply of AvatarLoader (LoaderFactory); nothing reads its content. */
public class AvatarResult extends BaseResponse {
}
