package app.ads.client.payload.rating;

import app.net.request.RequestParams;

/** Request of RatingLoader (LoaderFactory); nothing builds one, so it carries no fields. */
public class RatingParams implements RequestParams {
}
