/*
 * Pairs NoteParams with NoteResult in a RequestLoader; parse ignores the reply text and always
 * returns a new, empty NoteResult, so any body content is dropped.
 */
package app.ads.client.payload.notes;

import androidx.annotation.NonNull;

import app.net.request.RequestLoader;

/**
 * A LoaderFactory loader that nothing calls: the tree names no endpoint id for it, so it has
 * none (0).
 */
public class NoteLoader extends RequestLoader<NoteResult> {

    public NoteLoader(NoteParams params) {
        super(0, params, true);
    }

    @Override
    public NoteResult parse(@NonNull String data) {
        return new NoteResult();
    }
}
