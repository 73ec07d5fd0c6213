package app.ads.client.payload.rating;

import app.ads.BaseResponse;

/** Reply of RatingLoader (LoaderFactory); nothing reads its content. */
public class RatingResult extends BaseResponse {
}
