package app.ads.client.slot;

import app.ads.BaseResponse;

/** Reply of SlotLoader (LoaderFactory); nothing reads its content. */
public class SlotResult extends BaseResponse {
}
