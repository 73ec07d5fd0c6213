package app.sync.query;

import app.remote.model.ClientInfo;
import app.request.Cacheable;

import java.util.ArrayList;
import java.util.List;

/**
 * A ClientInfo list with an optional title, dirty (to be sent) only when valid is set.
 */
public class ItemList extends ArrayList<ClientInfo> implements Cacheable {

    public String title;

    public boolean valid;

    public ItemList() {
    }

    /**
     * Copies the given items into this list.
     */
    public ItemList(List<ClientInfo> list) {
        super(list);
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean isDirty() {
        return valid;
    }
}
