package app.tasks;

import app.client.api.model.ListRecordBase;
import app.request.Cacheable;

/**
 * Cacheable list record; ApiTask passes non-null instances to onItem, and isDirty reports the
 * public flag.
 */
public class ListRecord extends ListRecordBase implements Cacheable {

    public boolean dirty;

    @Override
    public boolean isDirty() {
        return dirty;
    }
}
