package app.ads.client.media;

import app.ads.BaseResponse;

/** Reply of ImageLoader (LoaderFactory); nothing reads its content. */
public class ImageResponse extends BaseResponse {
}
