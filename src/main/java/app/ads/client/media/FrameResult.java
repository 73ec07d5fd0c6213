package app.ads.client.media;

import app.ads.BaseResponse;

/** Reply of FrameLoader (LoaderFactory); nothing reads its content. */
public class FrameResult extends BaseResponse {
}
