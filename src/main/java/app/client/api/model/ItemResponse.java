package app.client.api.model;

import app.ads.BaseResponse;

/** The reply of the favourite tasks: the caller reads only its codes. */
public class ItemResponse extends BaseResponse {
}
