package app.ads.client.media;

import app.net.request.RequestParams;

/** Request of FrameLoader (LoaderFactory); nothing builds one, so it carries no fields. */
public class FrameParams implements RequestParams {
}
