package app.ads.client.account;

import app.ads.BaseResponse;

/** Reply of AccountLoader (LoaderFactory); nothing reads its content. */
public class AccountResult extends BaseResponse {
}
