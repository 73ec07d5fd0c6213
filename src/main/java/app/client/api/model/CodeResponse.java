package app.client.api.model;

import app.ads.BaseResponse;

/** The reply of the history tasks: the caller reads only its codes. */
public class CodeResponse extends BaseResponse {
}
