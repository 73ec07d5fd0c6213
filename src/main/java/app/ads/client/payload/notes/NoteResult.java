package app.ads.client.payload.notes;

import app.ads.BaseResponse;

/** Reply of NoteLoader (LoaderFactory); nothing reads its content. */
public class NoteResult extends BaseResponse {
}
