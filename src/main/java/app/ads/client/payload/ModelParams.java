package app.ads.client.payload;

import app.net.request.RequestParams;

/** Request of ModelLoader (LoaderFactory); nothing builds one, so it carries no fields. */
public class ModelParams implements RequestParams {
}
