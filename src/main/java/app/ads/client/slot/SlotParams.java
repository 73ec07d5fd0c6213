package app.ads.client.slot;

import app.net.request.RequestParams;

/** Request of SlotLoader (LoaderFactory); nothing builds one, so it carries no fields. */
public class SlotParams implements RequestParams {
}
