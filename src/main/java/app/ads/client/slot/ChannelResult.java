package app.ads.client.slot;

import app.ads.BaseResponse;

/** Reply of ChannelLoader (LoaderFactory); nothing reads its content. */
public class ChannelResult extends BaseResponse {
}
