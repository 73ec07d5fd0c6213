package app.net.ads.base;

import app.ads.BaseResponse;

/** The reply of CheckTask (command 177). */
public class ApiResult extends BaseResponse {
}
