package app.ads.client.media;

import app.net.request.RequestParams;

/** Request of ImageLoader (LoaderFactory); nothing builds one, so it carries no fields. */
public class ImageParams implements RequestParams {
}
