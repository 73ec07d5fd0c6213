package app.ads.client.slot;

import app.net.request.RequestParams;

/** Request of ChannelLoader (LoaderFactory); nothing builds one, so it carries no fields. */
public class ChannelParams implements RequestParams {
}
