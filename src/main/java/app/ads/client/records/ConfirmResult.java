package app.ads.client.records;

import app.ads.BaseResponse;

/** The reply of ConfirmTask (command 132): the caller reads only its codes. */
public class ConfirmResult extends BaseResponse {
}
