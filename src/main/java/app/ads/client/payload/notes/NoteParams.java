package app.ads.client.payload.notes;

import app.net.request.RequestParams;

/** Request of NoteLoader (LoaderFactory); nothing builds one, so it carries no fields. */
public class NoteParams implements RequestParams {
}
